/*
 * Requests a WeChat Pay prepay order off the main thread. onPreExecute shows a progress dialog,
 * and doInBackground posts PayActivity's built order body to the unified-order endpoint and
 * decodes the XML reply into a Map. onPostExecute then closes the dialog and passes the map to
 * onWechatPrepayDone.
 */
package co.norrorel.shipperclient.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.utils.HttpUtil;

import java.util.Map;

class WechatPrepayTask extends AsyncTask<Void, Integer, Map> {

    final PayActivity activity;
    private ProgressDialog progressDialog;

    WechatPrepayTask(PayActivity activity) {
        this.activity = activity;
    }

    protected Map requestPrepay(Void... params) {
        String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
        byte[] buf = HttpUtil.post(url, activity.buildWechatOrder());
        // A null body from HttpUtil yields a null map, which onWechatPrepayDone still receives and
        // must handle.
        if (buf == null) {
            return null;
        }
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String content = new String(buf);
        return activity.decodeXml(content);
    }

    protected void onPrepayDone(Map map) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        activity.onWechatPrepayDone(map);
    }

    @Override
    protected Map doInBackground(Void... params) {
        return requestPrepay(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Map map) {
        onPrepayDone(map);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
    }
}
