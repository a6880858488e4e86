/*
 * Shows the order snapshot screen: onCreate only inflates its layout, and the class holds no other
 * logic.
 */
package co.norrorel.shipperclient.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import co.norrorel.shipperclient.R;

/**
 * 订单详情
 */
public class OrderSnapshotActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_snapshot);
    }
}
