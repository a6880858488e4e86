package co.norrorel.shipperclient.activities;

import co.norrorel.shipperclient.utils.ToastLogger;

class ShareUiListener implements com.tencent.tauth.b_2 {

    final RecommendAndShareActivity activity;

    ShareUiListener(RecommendAndShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.shareType != 5) {
            ToastLogger.show(activity, "onCancel: ");
        }
    }

    @Override
    public void a(com.tencent.tauth.d_2 uiError) {
        ToastLogger.showWithLevel(activity, "onError: " + uiError.b, "e");
    }

    @Override
    public void a(Object response) {
        ToastLogger.show(activity, "onComplete: " + response.toString());
    }
}
