/*
 * Fixes the duration at Toast.LENGTH_SHORT for the given text.
 */
package co.norrorel.shipperclient.utils;

import android.widget.Toast;

/**
 * 短时间显示文字, posted by ToastUtil.showShortText.
 */
final class ShortTextToast extends ShortTextDurationToast {

    ShortTextToast(CharSequence text) {
        super(text, Toast.LENGTH_SHORT);
    }
}
