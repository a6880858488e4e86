/*
 * Shows an ad image with a close button and hands both clicks to an AdViewListener, passing along
 * the ThemedDialog set through setAdItem rather than the AdInfo. setData loads the image by URL
 * through the Universal Image Loader singleton. The listener and the dialog item are set
 * separately, and either may come before or after setData.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.AdInfo;
import co.norrorel.shipperclient.model.ThemedDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AdView extends FrameLayout implements View.OnClickListener{

    ImageView adImage;
    ImageButton closeButton;
    AdInfo data;
    AdViewListener listener;
    ThemedDialog adItem;

    public AdView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.layout_ad_view, this);
        adImage = (ImageView) findViewById(R.id.ad_content);
        closeButton = (ImageButton) findViewById(R.id.btn_close);

        closeButton.setOnClickListener(this);
        adImage.setOnClickListener(this);
    }

    public void setAdItem(ThemedDialog adItem) {
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        // Both the image and the close button share this handler, so the view id picks the
        // callback; with no listener set, clicks do nothing.
        switch (v.getId()) {
            case R.id.ad_content:
                if (listener != null) {
                    listener.onContentClick(adItem);
                }
                break;
            case R.id.btn_close:
                if (listener != null) {
                    listener.onClose(adItem);
                }
                break;
        }
    }

    public void setData(AdInfo adInfo) {
        this.data = adInfo;
        // The loader must already be configured; it fills adImage asynchronously.
        ImageLoader.getInstance().displayImage(adInfo.imgUrl, adImage);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
