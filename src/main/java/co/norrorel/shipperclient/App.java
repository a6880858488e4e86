/*
 * Application subclass that keeps a static reference to itself and a static list of activities,
 * treated as a stack with the top entry last. onCreate stores the instance in every process. Only
 * in the main process does it start patch loading, analytics, push, the image loader, the crash
 * handler and the WeChat API. The static helpers read package data through that instance, so they
 * rely on onCreate having run. On an uncaught exception, onCrash finishes the tracked activities,
 * may schedule a relaunch through AlarmManager, and exits. Login redirects go through
 * LoginRedirectTask.
 */
package co.norrorel.shipperclient;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import co.norrorel.shipperclient.constant.AppConfig;
import co.norrorel.shipperclient.model.AdInfo;
import co.norrorel.shipperclient.utils.CrashHandler;
import co.norrorel.shipperclient.utils.CrashListener;
import co.norrorel.shipperclient.utils.ImageOptions;
import co.norrorel.shipperclient.utils.PatchLoader;
import co.norrorel.shipperclient.utils.PrefsUtil;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.views.activities.SplashActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

import net.nashlegend.anypref.AnyPref;

public class App extends MultiDexApplication implements CrashListener
{
    /**
     * Raw list whose entries are cast to Activity when read. It is package-private so
     * LoginRedirectTask can walk it.
     */
    static final ArrayList activityStack = new ArrayList();
    /**
     * Null until onCreate runs.
     */
    private static App instance;

    public static Application getApplication()
    {
        return instance;
    }

    /**
     * Any exception, including a missing metadata bundle, yields "". A key absent from an existing
     * bundle yields null from Bundle.getString.
     */
    public static String getMetaData(String key)
    {
        String value;
        try
        {
            value = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    public static void redirectToLogin(Context context)
    {
        // Posting to the main looper lets any thread call this. The task runs later, not before
        // this returns.
        new Handler(Looper.getMainLooper()).post(new LoginRedirectTask(context));
    }

    public static String getVersionName()
    {
        String name = "";
        try
        {
            // Stays "" if the package lookup fails.
            name = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static void initImageLoader(Context context)
    {
        // The pool has two threads per core plus one, so 4 cores give 9 threads. The memory cache
        // takes 33% of the app's memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory().defaultDisplayImageOptions(ImageOptions.defaultOptions).memoryCacheSizePercentage(33).threadPoolSize(2 * Runtime.getRuntime().availableProcessors() + 1).build();
        ImageLoader.getInstance().init(config);
    }

    public static String getChannel()
    {
        return getMetaData("APP_CHANNEL");
    }

    public static int getVersionCode()
    {
        int code = 0;
        try
        {
            // Stays 0 if the package lookup fails.
            code = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return code;
    }

    // Topmost activity that is not finishing, else the application itself
    public static Context getCurrentContext()
    {
        Context context;
        try
        {
            // Any exception while reading the list, such as a failed cast, also falls back to the
            // application.
            if (activityStack.size() > 0)
            {
                Activity activity = (Activity)activityStack.get(activityStack.size() - 1);
                context = activity;
                if (activity.isFinishing())
                    context = null;
            }
            else
                context = null;
        }
        catch (Exception e)
        {
            context = null;
        }
        return context == null ? instance : context;
    }

    public static void redirectCurrentToLogin()
    {
        redirectToLogin(getCurrentContext());
    }

    public static ArrayList getActivityStack()
    {
        return activityStack;
    }

    /**
     * The build flavor that AppConfig picks its server defaults by; this build is the online one.
     */
    public static String getFlavor()
    {
        return "online";
    }

    /**
     * Finishes every tracked activity and starts again from the launcher screen, in this process,
     * so that a switched server takes effect.
     */
    public static void restart()
    {
        // Walks from the top of the stack down. NEW_TASK combined with CLEAR_TASK makes
        // SplashActivity the root of a fresh task.
        for (int i = activityStack.size() - 1; i >= 0; i--)
        {
            Activity activity = (Activity)activityStack.get(i);
            if (!activity.isFinishing())
                activity.finish();
        }
        Intent intent = new Intent(instance, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }

    /**
     * Logs out at once: clears the session and the push alias (ShipperPrefs.logout), opens the
     * login screen and finishes the other activities.
     */
    public static void logout(Activity activity)
    {
        new LoginRedirectTask(activity).run();
    }

    private void initAnalytics()
    {
        String channel = CrashHandler.getChannel(this);
        // The channel becomes the analytics secret only when it is non-empty.
        if (!TextUtil.isEmpty(channel))
            MobclickAgent.setSecret(this, channel);
    }

    private void initCrashHandler()
    {
        CrashHandler crashHandler = new CrashHandler(getApplicationContext());
        // Installed as the default handler with this as listener, so uncaught exceptions reach
        // onCrash.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        crashHandler.setListener(this);
    }

    private String getCurrentProcessName()
    {
        try
        {
            int pid = android.os.Process.myPid();
            Iterator iterator = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
            while (iterator.hasNext())
            {
                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo)iterator.next();
                if (processInfo.pid == pid)
                {
                    return processInfo.processName;
                }
            }
        }
        catch (Exception e)
        {
        }
        // Null when no running process matches this pid or the lookup throws; isMainProcess then
        // returns false.
        return null;
    }

    @Override
    public void onCrash(String log, Thread thread, Throwable throwable)
    {
        // Each finish is guarded on its own, so one failure does not stop the rest.
        for (int i = activityStack.size() - 1; i >= 0; i--)
            try
            {
                Activity activity = (Activity)activityStack.get(i);
                if (!activity.isFinishing())
                    activity.finish();
            }
            catch (Exception e)
            {
            }
        // Schedule a relaunch unless one was already done recently
        if (System.currentTimeMillis() - PrefsUtil.getLong("lastRestartMills", -1L) > AppConfig.timeoutMillis)
        {
            // The alarm relaunches SplashActivity 100 ms from now. With no stored stamp the
            // default is -1, so the gap is huge and the first crash always schedules a relaunch.
            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            ComponentName component = new ComponentName(getPackageName(), SplashActivity.class.getName());
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(component);
            PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, new Intent(intent), 0);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100L, pendingIntent);
        }
        // Written on every crash, even when no relaunch was scheduled. Crashes closer together
        // than timeoutMillis therefore keep suppressing relaunches.
        PrefsUtil.putLong("lastRestartMills", System.currentTimeMillis());
        // Exits with status 2 after the alarm is set.
        System.exit(2);
    }

    public boolean isMainProcess()
    {
        String processName = getCurrentProcessName();
        // A process name containing ":" marks a secondary process. A null or empty name also
        // counts as not main.
        return !TextUtil.isEmpty(processName) && !processName.contains(":");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // This and the instance assignment run in every process; everything below runs only in the
        // main one.
        AnyPref.init(this);
        instance = this;
        if (isMainProcess())
        {
            PatchLoader.start(this);
            com.c.a.a_2.a(this);
            MobclickAgent.setDebugMode(false);
            // Umeng is told not to catch uncaught exceptions, leaving them to the CrashHandler
            // installed below.
            MobclickAgent.setCatchUncaughtExceptions(false);
            MobclickAgent.openActivityDurationTrack(false);
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            AdInfo.fetchAdNum();
            initImageLoader(this);
            initCrashHandler();
            initAnalytics();
            IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplication(), null);
            wxApi.registerApp("");
        }
    }
}
