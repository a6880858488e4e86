/*
 * Overlay that shows either a progress spinner or a reload button, built from layout_loading.
 * showLoading and hideLoading switch the whole view on or off, while showReloadButton only swaps
 * the two children. The reload button's clicks go to ReloadClickListener, which is given this
 * view; a ReloadListener can be stored through setReloadListener.
 */
package co.norrorel.shipperclient.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.views.views.ReloadListener;

public class LoadingView extends FrameLayout {
	ProgressBar progressBar;
	ImageButton reloadButton;
	ReloadListener reloadListener;

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr,
					   int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * Every constructor calls this, so the children exist whatever constructor the layout system
	 * chooses.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_loading, this);

		progressBar = (ProgressBar) findViewById(R.id.progress_loading);
		reloadButton = (ImageButton) findViewById(R.id.button_reload);
		reloadButton.setOnClickListener(new ReloadClickListener(this));
	}

	public void showLoading() {
		progressBar.setVisibility(VISIBLE);
		reloadButton.setVisibility(GONE);
		setVisibility(VISIBLE);
	}

	/**
	 * The view's own visibility is left unchanged, so the button shows only when the view is
	 * already visible.
	 */
	public void showReloadButton() {
		progressBar.setVisibility(GONE);
		reloadButton.setVisibility(VISIBLE);
	}

	public void hideLoading() {
		// Hiding also restores the spinner state, so a later setVisibility(VISIBLE) alone shows
		// loading rather than the reload button.
		progressBar.setVisibility(VISIBLE);
		reloadButton.setVisibility(GONE);
		setVisibility(GONE);
	}

	public void setReloadListener(ReloadListener listener) {
		this.reloadListener = listener;
	}

}
