package co.norrorel.shipperclient.views.views;

/**
 * ExtraShippingPlaceView监听事件
 */
public interface ExtraShippingPlaceViewListener {
    /**
     * 选中事件
     */
    void onSelected(ExtraShippingPlaceView view);
}
