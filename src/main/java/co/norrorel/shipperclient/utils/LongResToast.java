/*
 * Long toast whose resource text is looked up when the object is built, not when it runs.
 */
package co.norrorel.shipperclient.utils;

import android.widget.Toast;

import co.norrorel.shipperclient.App;

/**
 * 长时间显示资源文字, posted by ToastUtil.showLongRes.
 */
final class LongResToast extends ShortTextDurationToast {

    LongResToast(int resId) {
        super(App.getApplication().getText(resId), Toast.LENGTH_LONG);
    }
}
