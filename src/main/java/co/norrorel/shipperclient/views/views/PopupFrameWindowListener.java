/*
 * Events from PopupFrameWindow: closed without confirming, or confirmed with a value.
 */
package co.norrorel.shipperclient.views.views;

/**
 * 弹出框
 */
public interface PopupFrameWindowListener {

    void onDismiss();

    /**
     * 点击确定按钮执行事件
     */
    void onConfirm(int selectedValue);
}
