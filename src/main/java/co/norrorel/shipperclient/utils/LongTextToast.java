/*
 * Fixes the duration at Toast.LENGTH_LONG for the given text.
 */
package co.norrorel.shipperclient.utils;

import android.widget.Toast;

/**
 * 长时间显示文字, posted by ToastUtil.showLongText.
 */
final class LongTextToast extends ShortTextDurationToast {

    LongTextToast(CharSequence text) {
        super(text, Toast.LENGTH_LONG);
    }
}
