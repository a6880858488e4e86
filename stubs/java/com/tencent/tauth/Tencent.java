/*
 * Stand-in for Tencent of the QQ Connect SDK (com.tencent.tauth), which shares through the QQ app. QQ is not
 * installed here, so shareToQQ fails as the SDK does when QQ can't take the share: the listener's onError gets
 * code -6 (the SDK's ERROR_UNKNOWN) and the SDK's message "分享的手机QQ失败!", on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.ThreadManager;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * params are ignored and the answer is always onError, while the SDK opens QQ with them.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        ThreadManager.getMainHandler().post(new NoQqAnswer(listener));
    }

    private static class NoQqAnswer implements Runnable {

        private final IUiListener listener;

        NoQqAnswer(IUiListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onError(new UiError(-6, "分享的手机QQ失败!", null));
        }
    }
}
