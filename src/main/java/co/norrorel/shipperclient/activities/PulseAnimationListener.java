/*
 * Keeps a pulse ring moving on the screen by starting the same animation set again on its image
 * view whenever a run ends. The start and repeat events do nothing.
 */
package co.norrorel.shipperclient.activities;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

/**
 * Starts a pulse ring's animation again each time it ends, until the screen is finishing.
 */
class PulseAnimationListener implements Animation.AnimationListener {
    final WaitAndSelectDriverActivity activity;
    final ImageView pulseImageView;
    final AnimationSet animationSet;

    PulseAnimationListener(WaitAndSelectDriverActivity activity, ImageView pulseImageView,
            AnimationSet animationSet) {
        this.activity = activity;
        this.pulseImageView = pulseImageView;
        this.animationSet = animationSet;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The isFinishing check ends the loop once the screen is closing; without it the ring
        // would keep restarting on a screen that is going away.
        if (!activity.isFinishing()) {
            pulseImageView.startAnimation(animationSet);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
