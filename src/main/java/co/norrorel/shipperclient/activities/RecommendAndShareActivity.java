/*
 * Shows the shipper's invite code and a QR code of their share link, and offers ways to share that
 * link. onResume rebuilds the link from ShipperPrefs every time the screen returns, then puts the
 * code and QR image on screen. The share button fills a PopupFrameWindow with four targets: QR
 * dialog, WeChat session, WeChat timeline and QQ. All these clicks go through one onClick switch.
 * Each target adds its own channel suffix to the shared shareUrl prefix, so the link it sends
 * differs only in that last value.
 */
package co.norrorel.shipperclient.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.utils.TextUtil;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.utils.WeChatShare;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;
import co.norrorel.shipperclient.views.views.PopupFrameWindow;
import co.norrorel.shipperclient.views.views.PopupFrameWindowListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;

import java.util.HashMap;
import java.util.Map;

public class RecommendAndShareActivity extends MvpActivity implements View.OnClickListener,
        View.OnLongClickListener, PopupFrameWindowListener {

    /**
     * Its left item is the back button; its center shows the screen title.
     */
    private NavigationBar navigationBar;

    private ImageView topImageView;

    private final String bonusImageUrl = "http://m.app.example/u/img/bonus-share.jpg";


    private TextView discountTextView;

    private Button detailButton;

    private ImageView qrCodeImageView;

    private LinearLayout codeLayout;

    private TextView codeTextView;

    private TextView codeCopyTextView;

    private Button shareButton;

    /**
     * Created once in onCreate and reused for every share click; its confirm button is relabelled
     * to close it.
     */
    private PopupFrameWindow popupWindow;

    private Button qrCodeButton;

    private Button wechatButton;

    private Button qqButton;

    private Button wechatTimelineButton;

    // 邀请码
    String inviteCode = "";
    // 共享链接地址
    String shareUrl = "";
    /**
     * Holds 1 and is not read anywhere in this class.
     */
    int shareType = 1;

    /**
     * A Tencent UI callback built once, with this activity passed in.
     */
    IUiListener shareListener = new ShareUiListener(this);


    /**
     * Turns a ZXing bit matrix into a black and white bitmap. Pixels are stored row-major, so
     * module (x, y) lands at index y * width + x; for a 640-wide matrix, (3, 2) goes to 2 * 640 +
     * 3 = 1283. RGB_565 is enough because only two colours appear.
     */
    private static Bitmap matrixToBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * @return the image of a code which stores the specified string
     */
    Bitmap createQrBitmap(String content) {
        try {
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 640, 640, hints);
            return matrixToBitmap(matrix);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm(int confirmId) {
        // The popup's only button is the relabelled cancel, so any confirm just closes it.
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_view_left_item:
                finish();
                break;
            case R.id.detail_button:
                new AlertDialog.Builder(this)
                        .setMessage("好友下载并登录APP后，在“我的优惠券”里输入您的邀请码进行兑换，即可获得优惠券。一旦您的朋友完成首单，您也将获得优惠券")
                        .show();
                break;
            case R.id.code_ll:
                // Copies only once a code has been shown; an empty label means share info has not
                // loaded yet.
                if (!TextUtil.isEmpty(codeTextView.getText().toString())) {
                    copyInviteCode();
                }
                break;
            case R.id.share_button:
                // The popup holds the share targets; its confirm button, relabelled 取消, closes it.
                View shareView = LayoutInflater.from(this).inflate(R.layout.pop_content_share, null);
                shareView.findViewById(R.id.pop_content_share_qr_code).setOnClickListener(this);
                shareView.findViewById(R.id.pop_content_share_wechat).setOnClickListener(this);
                shareView.findViewById(R.id.pop_content_share_wechat_timeline).setOnClickListener(this);
                shareView.findViewById(R.id.pop_content_share_qq).setOnClickListener(this);
                popupWindow.getContentLayout().addView(shareView);
                popupWindow.setListener(this);
                popupWindow.show(getWindow().getDecorView());
                break;
            case R.id.pop_content_share_qr_code:
                // Passes this activity both as the context and as the QrCodeDialog's second
                // argument.
                QrCodeDialog dialog = new QrCodeDialog(
                        this, RecommendAndShareActivity.this, R.style.CustomDialog);
                dialog.show();
                break;
            case R.id.pop_content_share_wechat: {
                // Appends the channel value "wx" to shareUrl, which ends in "channel=", and uses
                // no thumbnail.
                WeChatShare.shareToTimeline(this, shareUrl + "wx", "速达送您大红包", "商户注册即可获得优惠券", null);
                break;
            }
            case R.id.pop_content_share_wechat_timeline: {
                // The same link with channel value "wf", sent to the session share.
                WeChatShare.shareToSession(this, shareUrl + "wf", "速达送您大红包", "商户注册即可获得优惠券", null);
                break;
            }
            case R.id.pop_content_share_qq: {
                shareToQq();
                break;

            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_and_share);

        // The views are looked up right after setContentView, and each clickable one is wired to
        // the shared onClick handler.
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.leftItem.setOnClickListener(this);
        navigationBar.centerItem.setText("推荐有奖");
        navigationBar.rightItem.setVisibility(View.GONE);

        topImageView = (ImageView) findViewById(R.id.top_image_view);


        discountTextView = (TextView) findViewById(R.id.discount_text_view);

        detailButton = (Button) findViewById(R.id.detail_button);
        detailButton.setOnClickListener(this);

        qrCodeImageView = (ImageView) findViewById(R.id.qr_code_image_view);

        codeLayout = (LinearLayout) findViewById(R.id.code_ll);
        codeLayout.setOnClickListener(this);
        codeLayout.setOnLongClickListener(this);

        codeTextView = (TextView) findViewById(R.id.code_textview);
        codeCopyTextView = (TextView) findViewById(R.id.code_copy_textview);

        shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        // These four ids are looked up in the activity layout too. The popup's inflated copies are
        // wired separately on each share click.
        qrCodeButton = (Button) findViewById(R.id.pop_content_share_qr_code);
        qrCodeButton.setOnClickListener(this);

        wechatButton = (Button) findViewById(R.id.pop_content_share_wechat);
        wechatButton.setOnClickListener(this);

        qqButton = (Button) findViewById(R.id.pop_content_share_qq);
        qqButton.setOnClickListener(this);

        wechatTimelineButton = (Button) findViewById(R.id.pop_content_share_wechat_timeline);
        wechatTimelineButton.setOnClickListener(this);

        // The popup is built once here; each share click fills it and shows it.
        popupWindow = new PopupFrameWindow(this);

        popupWindow.getConfirmButton().setText("取消");
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.code_ll:
                // When the code is empty there is no return here, so control falls through to
                // default and returns false. The long press is then not consumed.
                if (!TextUtil.isEmpty(codeTextView.getText().toString())) {
                    copyInviteCode();
                    return true;
                }
            default:
                break;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on create, so a code or link saved to preferences while
        // away shows up on return.
        loadShareInfo();
    }

    /**
     * 分享qq动态的方法
     */
    private void shareToQq() {

        // Posts the QQ share to the main thread's handler, as given by the Tencent SDK's
        // ThreadManager, instead of running it inline.
        ThreadManager.getMainHandler().post(new ShareRunnable(this));

    }


    /**
     * 载入分享信息
     */
    private void loadShareInfo() {

        // 分享链接，channel是分享渠道
        shareUrl = ShipperPrefs.getShipperShareUrl() + "inviteCode=" + ShipperPrefs.getShipperInviteCode() + "&clientFrom=Android&channel=";

        inviteCode = ShipperPrefs.getShipperInviteCode();
        // Built here but not used later.
        String codeUrl = ShipperPrefs.getShipperShareUrl() + "inviteCode=" + ShipperPrefs.getShipperInviteCode();

        showShareInfo();

    }

    /**
     * 显示分享信息
     */
    private void showShareInfo() {

        codeTextView.setText(inviteCode);
        // The QR carries the same link with channel value "qr". A null bitmap from a failed encode
        // leaves the image empty.
        Bitmap image = createQrBitmap(shareUrl + "qr");
        qrCodeImageView.setImageBitmap(image);
    }

    /**
     * 复制邀请码 <br>
     */
    private void copyInviteCode() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the field value, not the label text. The clip label is null.
        cmb.setPrimaryClip(ClipData.newPlainText(null, inviteCode));

        ToastUtil.showShortText("复制成功");
    }

}
