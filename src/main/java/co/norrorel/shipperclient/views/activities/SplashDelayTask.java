/*
 * Runnable posted by the splash screen's delay: it starts MainPageActivity and finishes the splash
 * activity so back does not return to it.
 */
package co.norrorel.shipperclient.views.activities;

import android.content.Intent;

import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;

class SplashDelayTask implements Runnable {
    final SplashActivity activity;

    SplashDelayTask(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainPageActivity.class));
        activity.finish();
    }
}
