/*
 * Dialog that lists fixed complaint reasons as checkable rows, plus a free-text field. A row click
 * flips that row's checked state in the adapter and records the checked positions in
 * selectedItems. The submit button's ComplainSubmitListener passes those positions and the typed
 * text to the ListCallback.
 */
package co.norrorel.shipperclient.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.adapter.TextCheckBoxAdapter;
import co.norrorel.shipperclient.callback.ListCallback;

import java.util.ArrayList;

public class ComplainDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Context context;

    private ListView listView;
    private Button submitButton;
    private TextCheckBoxAdapter adapter;
    private String[] reasons = {"路线不熟悉", "服务态度差", "迟到及延误", "货物运输途中破损", "坐地起价"};

    /**
     * Read by ComplainSubmitListener; only the four-argument constructor sets it.
     */
    ListCallback callback;
    EditText complainEdit;

    /**
     * Positions of the checked reasons, in the order they were checked; ComplainSubmitListener
     * reads them.
     */
    ArrayList selectedItems = new ArrayList();
    final Activity activity;

    public ComplainDialog(Activity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    public ComplainDialog(Activity activity, Context context, int theme, ListCallback listener) {
        this(activity, context, theme);
        this.callback = listener;
        // onCreate passes this context to the adapter.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_complain);

        // Every reason starts unchecked.
        ArrayList checkedStates = new ArrayList();
        for (int i = 0; i < reasons.length; i++) {
            checkedStates.add(false);
        }
        adapter = new TextCheckBoxAdapter(context);
        adapter.setLabels(reasons);
        adapter.setCheckedStates(checkedStates);
        listView = (ListView) findViewById(R.id.dialog_complain_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        complainEdit = (EditText) findViewById(R.id.dialog_complain_edittext);
        submitButton = (Button) findViewById(R.id.dialog_complain_button);
        submitButton.setOnClickListener(new ComplainSubmitListener(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter's list holds the real state: the value is flipped, stored back, and the list
        // is redrawn.
        boolean checked = !((Boolean) adapter.getCheckedStates().get(position));
        adapter.getCheckedStates().set(position, checked);
        adapter.notifyDataSetChanged();

        if (checked) {
            selectedItems.add(position);
        } else {
            // The Integer cast removes by value, not by index. With [3, 1], unchecking reason 3
            // leaves [1], while remove(3) would look for index 3 and throw.
            selectedItems.remove((Integer) position);
        }
    }
}
