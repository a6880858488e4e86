/*
 * Shows a list in which the user picks one reason for cancelling while waiting for a driver, with
 * a free-text field for the last reason. onCreate builds the views and wires up the adapter and
 * both button listeners. onItemClick records the tapped position in selectedIndex and rebuilds the
 * check list so exactly one row is ticked. The confirm listener later reads selectedIndex,
 * reasonAdapter and reasonEditText, and every dismiss resets the callback.
 */
package co.norrorel.shipperclient.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import co.norrorel.shipperclient.R;

import java.util.ArrayList;

class CancelReasonDialog extends Dialog implements AdapterView.OnItemClickListener {
    final WaitAndSelectDriverActivity activity;
    CancelReasonAdapter reasonAdapter;
    private ListView reasonListView;
    /**
     * Stays -1 until the first row tap; CancelConfirmClickListener treats -1 as no reason chosen.
     */
    int selectedIndex = -1;
    EditText reasonEditText;
    private Button confirmButton;
    private Button cancelButton;
    private String reasons[] = {"没有司机接单", "订单信息有误", "车型不能满足需求", "暂不用车", "其他原因"};
    CancelReasonCallback callback;
    private Context context;

    public CancelReasonDialog(WaitAndSelectDriverActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    /**
     * Sets the callback that dismiss and both buttons use, and the context that onCreate hands to
     * the adapter.
     */
    public CancelReasonDialog(WaitAndSelectDriverActivity activity, Context context, int theme, CancelReasonCallback cb) {
        this(activity, context, theme);
        callback = cb;
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        callback.reset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_reason);
        reasonAdapter = new CancelReasonAdapter(this, context);
        reasonAdapter.setReasons(reasons);
        reasonListView = (ListView) findViewById(R.id.dialog_complain_listview);
        reasonListView.setAdapter(reasonAdapter);
        reasonListView.setOnItemClickListener(this);
        reasonEditText = (EditText) findViewById(R.id.dialog_complain_edittext);
        confirmButton = (Button) findViewById(R.id.dialog_complain_button);
        cancelButton = (Button) findViewById(R.id.dialog_cancel_reason_wait);
        cancelButton.setOnClickListener(new CancelDialogDismissListener(this));
        confirmButton.setOnClickListener(new CancelConfirmClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        // Only the last entry shows the text field; with the 5-entry array that is position 4.
        if (position == reasons.length - 1) {
            reasonEditText.setVisibility(View.VISIBLE);
        } else {
            reasonEditText.setVisibility(View.GONE);
        }
        // Builds a fresh list with a single true at the tapped position, e.g. tapping 1 gives
        // false, true, false, false, false; notifyDataSetChanged then redraws the visible rows.
        ArrayList list = new ArrayList();
        for (int i = 0; i < reasons.length; i++) {
            if (i == position) {
                list.add(true);
            } else {
                list.add(false);
            }
        }
        reasonAdapter.setCheckedStates(list);
        reasonAdapter.notifyDataSetChanged();
    }
}
