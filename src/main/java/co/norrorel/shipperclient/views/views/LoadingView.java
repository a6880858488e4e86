/*
 * Overlay that shows either a progress spinner or a reload button. Every constructor inflates the
 * same layout into the view and wires the reload button to a LoadingViewRetryListener built with
 * this view. setReloadListener stores the callback in reloadListener.
 */
package co.norrorel.shipperclient.views.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import co.norrorel.shipperclient.R;

/**
 * 提供loading状态和错误状态下的重新加载功能显示
 */
public class LoadingView extends FrameLayout {

    ProgressBar progressBar;
    ImageButton reloadButton;

    ReloadListener reloadListener;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_loading, this);

        progressBar = (ProgressBar)findViewById(R.id.progress_loading);
        reloadButton = (ImageButton)findViewById(R.id.button_reload);
        reloadButton.setOnClickListener(new LoadingViewRetryListener(this));
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        reloadButton.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Swaps the spinner for the reload button but does not change this view's own visibility, so
     * the button only appears while the view is already visible.
     */
    public void showReloadButton() {
        progressBar.setVisibility(GONE);
        reloadButton.setVisibility(VISIBLE);
    }

    /**
     * Restores the spinner and hides the reload button before hiding the whole view, so the next
     * time the view becomes visible it starts in the loading arrangement.
     */
    public void hide() {
        progressBar.setVisibility(VISIBLE);
        reloadButton.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
}
