/*
 * Passes the text and the caller's own duration unchanged to the base toast runnable.
 */
package co.norrorel.shipperclient.utils;

/**
 * Posted by ToastUtil.showLongTextWithDuration.
 */
final class LongTextDurationToast extends ShortTextDurationToast {

    LongTextDurationToast(CharSequence text, int duration) {
        super(text, duration);
    }
}
