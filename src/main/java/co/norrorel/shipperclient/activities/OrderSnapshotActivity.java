package co.norrorel.shipperclient.activities;

import android.os.Bundle;

import co.norrorel.shipperclient.R;

/**
 * 订单详情
 */
public class OrderSnapshotActivity extends android.support.v7.a.q {
    /**
     * Shows the order detail layout and nothing else.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_snapshot);
    }
}
