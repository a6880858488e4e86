package co.norrorel.shipperclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import co.norrorel.shipperclient.activities.LoginActivity;
import co.norrorel.shipperclient.constant.ShipperPrefs;

final class LoginRedirectTask
    implements Runnable
{
    final Context context;

    LoginRedirectTask(Context paramContext)
    {
        this.context = paramContext;
    }

    @Override
    public void run()
    {
        ShipperPrefs.logout();
        Intent intent = new Intent(this.context, LoginActivity.class);
        if (!(this.context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        try
        {
            for (int i = -1 + App.activityStack.size(); i >= 0; i--)
            {
                Activity localActivity = (Activity)App.activityStack.get(i);
                if ((localActivity.isFinishing()) || ((localActivity instanceof LoginActivity)))
                    continue;
                localActivity.finish();
            }
        }
        catch (Exception localException)
        {
        }
    }
}
