/*
 * Runnable that calls ShipperPrefs.logout, starts LoginActivity from the stored context, and then
 * finishes every tracked activity except those already finishing or that are LoginActivity
 * instances. App posts it to the main thread from redirectToLogin, or runs it directly from
 * logout.
 */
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

    LoginRedirectTask(Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        ShipperPrefs.logout();
        Intent intent = new Intent(this.context, LoginActivity.class);
        // A non-activity context, such as the application returned by getCurrentContext, needs
        // NEW_TASK to start an activity.
        if (!(this.context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        try
        {
            for (int i = App.activityStack.size() - 1; i >= 0; i--)
            {
                Activity activity = (Activity)App.activityStack.get(i);
                // LoginActivity instances are left open; any exception in this walk is swallowed.
                if (activity.isFinishing() || activity instanceof LoginActivity)
                    continue;
                activity.finish();
            }
        }
        catch (Exception e)
        {
        }
    }
}
