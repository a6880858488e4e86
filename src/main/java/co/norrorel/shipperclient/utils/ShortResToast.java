/*
 * Short toast whose resource text is looked up when the object is built, not when it runs.
 */
package co.norrorel.shipperclient.utils;

import android.widget.Toast;

import co.norrorel.shipperclient.App;

/**
 * 短时间显示资源文字, posted by ToastUtil.showShortRes.
 */
final class ShortResToast extends ShortTextDurationToast {

    ShortResToast(int resId) {
        super(App.getApplication().getText(resId), Toast.LENGTH_SHORT);
    }
}
