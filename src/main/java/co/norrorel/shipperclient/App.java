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

import java.util.ArrayList;
import java.util.Iterator;

import net.nashlegend.anypref.AnyPref;

public class App extends MultiDexApplication implements CrashListener
{
    static final ArrayList activityStack = new ArrayList();
    private static App instance;

    public static Application getApplication()
    {
        return instance;
    }

    public static String getMetaData(String paramString)
    {
        String str;
        try
        {
            str = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(paramString);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            str = "";
        }
        return str;
    }

    public static void redirectToLogin(Context paramContext)
    {
        new Handler(Looper.getMainLooper()).post(new LoginRedirectTask(paramContext));
    }

    public static String getVersionName()
    {
        String name = "";
        try
        {
            name = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static void initImageLoader(Context paramContext)
    {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(paramContext).denyCacheImageMultipleSizesInMemory().defaultDisplayImageOptions(ImageOptions.defaultOptions).memoryCacheSizePercentage(33).threadPoolSize(2 * Runtime.getRuntime().availableProcessors() + 1).build();
        ImageLoader.getInstance().init(config);
    }

    public static String getChannel()
    {
        return getMetaData("APP_CHANNEL");
    }

    public static int getVersionCode()
    {
        int i = 0;
        try
        {
            i = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
            localNameNotFoundException.printStackTrace();
        }
        return i;
    }

    // Topmost activity that is not finishing, else the application itself
    public static Context getCurrentContext()
    {
        Context localContext;
        try
        {
            if (activityStack.size() > 0)
            {
                Activity localActivity = (Activity)activityStack.get(-1 + activityStack.size());
                localContext = localActivity;
                if (localActivity.isFinishing())
                    localContext = null;
            }
            else
                localContext = null;
        }
        catch (Exception localException)
        {
            localContext = null;
        }
        return localContext == null ? instance : localContext;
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
        for (int i = -1 + activityStack.size(); i >= 0; i--)
        {
            Activity localActivity = (Activity)activityStack.get(i);
            if (!localActivity.isFinishing())
                localActivity.finish();
        }
        Intent localIntent = new Intent(instance, SplashActivity.class);
        localIntent.setAction(Intent.ACTION_MAIN);
        localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(localIntent);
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
        if (!TextUtil.isEmpty(channel))
            com.e.a.b_2.a(this, channel);
    }

    private void initCrashHandler()
    {
        CrashHandler crashHandler = new CrashHandler(getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        crashHandler.setListener(this);
    }

    private String getCurrentProcessName()
    {
        try
        {
            int i = android.os.Process.myPid();
            Iterator localIterator = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
            while (localIterator.hasNext())
            {
                ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
                if (localRunningAppProcessInfo.pid == i)
                {
                    String str = localRunningAppProcessInfo.processName;
                    return str;
                }
            }
        }
        catch (Exception localException)
        {
        }
        return null;
    }

    @Override
    public void onCrash(String paramString, Thread paramThread, Throwable paramThrowable)
    {
        for (int i = -1 + activityStack.size(); i >= 0; i--)
            try
            {
                Activity localActivity = (Activity)activityStack.get(i);
                if (!localActivity.isFinishing())
                    localActivity.finish();
            }
            catch (Exception localException2)
            {
            }
        // Schedule a relaunch unless one was already done recently
        if (System.currentTimeMillis() - PrefsUtil.getLong("lastRestartMills", -1L) > AppConfig.timeoutMillis)
        {
            AlarmManager localAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            ComponentName localComponentName = new ComponentName(getPackageName(), SplashActivity.class.getName());
            Intent localIntent = new Intent(Intent.ACTION_MAIN);
            localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setComponent(localComponentName);
            PendingIntent localPendingIntent = PendingIntent.getActivity(getBaseContext(), 0, new Intent(localIntent), 0);
            long l = System.currentTimeMillis() + 100L;
            localAlarmManager.set(AlarmManager.RTC, l, localPendingIntent);
        }
        PrefsUtil.putLong("lastRestartMills", System.currentTimeMillis());
        System.exit(2);
    }

    public boolean isMainProcess()
    {
        String str = getCurrentProcessName();
        return (!TextUtil.isEmpty(str)) && (!str.contains(":"));
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AnyPref.init(this);
        instance = this;
        if (isMainProcess())
        {
            PatchLoader.start(this);
            com.c.a.a_2.a(this);
            com.e.a.b_2.c(false);
            com.e.a.b_2.a(false);
            com.e.a.b_2.b(false);
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            AdInfo.fetchAdNum();
            initImageLoader(this);
            initCrashHandler();
            initAnalytics();
            IWXAPI localIWXAPI = WXAPIFactory.createWXAPI(getApplication(), null);
            localIWXAPI.registerApp("");
        }
    }
}
