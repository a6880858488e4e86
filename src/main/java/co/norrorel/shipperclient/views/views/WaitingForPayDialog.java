/*
 * Waiting-for-payment dialog that shows a count, with cancel and confirm buttons wired to
 * WaitingForPayCancelListener and WaitingForPayConfirmListener. The count can be set before or
 * after onCreate. Every dismiss reports onFailure to payCallback before closing.
 */
package co.norrorel.shipperclient.views.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.callback.ProgressCallback;

/**
 * 提示等待支付完成的Dialog
 */
public class WaitingForPayDialog extends Dialog {

    private android.widget.Button confirmButton;
    /**
     * 计数文本
     */
    private TextView countText;
    /**
     * 支付回调接口
     */
    ProgressCallback payCallback;
    /**
     * 计数
     */
    int count;
    /**
     * 取消按钮
     */
    private android.widget.Button cancelButton;

    /**
     * Sets only the theme; payCallback and count come from the four-argument constructor.
     */
    public WaitingForPayDialog(Context context, int theme) {
        super(context, theme);
    }

    public WaitingForPayDialog(Context context, ProgressCallback progressCallback, int count, int theme) {
        this(context, theme);
        this.payCallback = progressCallback;
        this.count = count;
    }

    /**
     * 设置计次
     */
    public void setCount(int count) {
        this.count = count;
        // countText exists only after onCreate; before then, onCreate shows the stored count.
        if(null != countText){
            countText.setText(""+count);
        }
    }

    @Override
    public void dismiss() {
        // Reported before super.dismiss, so the callback runs while the dialog is still showing.
        this.payCallback.onFailure();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waiting_for_pay);
        // Sizes the window to its content instead of the theme's default size.
        this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        countText = (TextView) this.findViewById(R.id.dialog_waiting_for_pay_count_tv);
        countText.setText(""+count);
        cancelButton = (android.widget.Button) this.findViewById(R.id.dialog_waiting_for_pay_cancel_button);
        this.cancelButton.setOnClickListener(new WaitingForPayCancelListener(this));
        confirmButton = (android.widget.Button) this.findViewById(R.id.dialog_waiting_for_pay_button);
        confirmButton.setOnClickListener(new WaitingForPayConfirmListener(this));
    }
}
