/*
 * Shares a web page link through the WeChat open SDK, either to the timeline or to a chat session.
 * The two methods build the same message and differ only in the scene. When WeChat is not
 * installed, nothing is sent and a short toast says so.
 */
package co.norrorel.shipperclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.norrorel.shipperclient.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {
	/**
	 * Decodes the share icon resource anew on each call.
	 */
	public static Bitmap getThumbBitmap(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share);
	}

	public static String getAppId() {
		return "YOUR_WECHAT_APP_ID";
	}

	public static void shareToTimeline(Context context, String url, String title, String description, Bitmap thumb) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, getAppId(), false);
		if (api.isWXAppInstalled()) {
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = description;
			// A null thumb falls back to the share icon.
			msg.setThumbImage(thumb != null ? thumb : getThumbBitmap(context));

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction tag.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		} else {
			ToastUtil.showShortResDefault(R.string.hint_wechat_not_installed);
		}
	}

	public static void shareToSession(Context context, String url, String title, String description, Bitmap thumb) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, getAppId(), false);
		if (api.isWXAppInstalled()) {
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = description;
			msg.setThumbImage(thumb != null ? thumb : getThumbBitmap(context));

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		} else {
			ToastUtil.showShortResDefault(R.string.hint_wechat_not_installed);
		}
	}
}
