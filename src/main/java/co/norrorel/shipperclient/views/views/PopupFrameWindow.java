/*
 * Bottom popup with a title, a content area that callers fill through getContentLayout, and a
 * confirm button. show toggles it open or closed and dims the activity window while it is open.
 * The confirm button reports selectedValue through onConfirm, while other closes report onDismiss.
 * Both ways of closing empty the content area and restore full window alpha.
 */
package co.norrorel.shipperclient.views.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.norrorel.shipperclient.R;

/**
 * 弹出框
 */
public class PopupFrameWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Held so the host window's alpha can be changed while the popup shows.
     */
    private Activity activity;
    private PopupFrameWindowListener listener;
    private View frameView;
    private TextView titleText;
    private LinearLayout contentLayout;
    private Button confirmButton;
    private View anchorView;

    // 选择的值
    private int selectedValue;

    public PopupFrameWindow(Activity activity) {
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取自定义布局文件xml的视图
        frameView = inflater.inflate(R.layout.popup_window_frame, null);

        titleText = (TextView) frameView.findViewById(R.id.popup_window_frame_title_textview);
        contentLayout = (LinearLayout) frameView.findViewById(R.id.popup_window_frame_content_view);
        confirmButton = (Button) frameView.findViewById(R.id.popup_window_frame_confirm_button);
        confirmButton.setOnClickListener(this);

        // 设置PopupWindow的视图内容
        setContentView(frameView);
        // 设置PopupWindow的弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow的弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置PopupWindow弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        // 刷新状态
        update();

        // 设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(0xcc000000);
        // Translucent black backing behind the frame's content.
        setBackgroundDrawable(dw);
        // 设置PopupWindow弹出窗体动画效果
        setAnimationStyle(android.R.style.Animation_Dialog);

        // 软键盘弹出时调整布局大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 设置主窗口的透明度
     *
     * @param alpha
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    /**
     * Callers store the choice here; it goes to onConfirm when confirm is tapped.
     */
    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void show(View view) {
        this.anchorView = view;

        // A second call while showing closes the popup through the overridden dismiss, so
        // onDismiss fires.
        if (!this.isShowing()) {
            // Dims the activity to 0.4 before showing; each way of closing sets it back to 1.0.
            setWindowAlpha(0.4f);
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void setListener(PopupFrameWindowListener listener) {
        this.listener = listener;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    @Override
    public void dismiss() {
        // Removes the content views, so views added for one showing do not remain for the next.
        contentLayout.removeAllViews();
        setWindowAlpha(1.0f);
        // The listener is told before the window actually closes.
        if (this.listener != null)
            this.listener.onDismiss();
        super.dismiss();
    }

    public void hideTitle() {
        titleText.setVisibility(View.GONE);
    }

    public void hideConfirmButton() {
        confirmButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_window_frame_confirm_button:
                if (this.listener != null)
                    this.listener.onConfirm(getSelectedValue());

                // Calls super.dismiss directly to skip the override, so confirming does not also
                // fire onDismiss; that is why the cleanup steps are repeated here.
                contentLayout.removeAllViews();
                setWindowAlpha(1.0f);
                super.dismiss();
                break;
        }
    }
}
