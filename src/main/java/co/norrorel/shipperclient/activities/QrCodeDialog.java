/*
 * Full-width dialog showing a QR code for the share link. onCreate inflates dialog_qr_code, asks
 * RecommendAndShareActivity to render shareUrl plus the "qr" suffix as a bitmap, and puts that
 * bitmap in the image view.
 */
package co.norrorel.shipperclient.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.norrorel.shipperclient.R;

class QrCodeDialog extends Dialog implements View.OnClickListener {

    final RecommendAndShareActivity activity;
    private ImageView imageView;

    public QrCodeDialog(RecommendAndShareActivity activity, Context context, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_qr_code);
        // Width fills the screen while height wraps the QR content; shareUrl must already be set
        // on the activity when the dialog is created.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        imageView = (ImageView) findViewById(R.id.dialog_qr_code_image_view);
        Bitmap qrCode = activity.createQrBitmap(activity.shareUrl + "qr");
        imageView.setImageBitmap(qrCode);
    }
}
