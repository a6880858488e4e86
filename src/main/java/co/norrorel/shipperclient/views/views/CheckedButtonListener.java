package co.norrorel.shipperclient.views.views;

/**
 * 监听按钮选中的事件
 */
public interface CheckedButtonListener {
    /**
     * 回调监听方法
     */
    void onCheckedChanged(CheckedButton checkedButton, boolean checked);
}
