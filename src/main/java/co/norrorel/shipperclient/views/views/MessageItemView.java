/*
 * Shows one system notice as a list row and keeps the bound notice so callers can read it back
 * through getData. Read notices get a grey title and summary with the badge hidden. Unread notices
 * get the primary text color with the badge shown.
 */
package co.norrorel.shipperclient.views.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.model.SystemNotice;

public class MessageItemView extends FrameLayout {
    /**
     * Null until setData is called.
     */
    SystemNotice message;

    View badgeView;
    TextView timeView;
    TextView titleView;
    TextView summaryView;

    public MessageItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_message_item, this);
        badgeView = findViewById(R.id.vw_msg_badge);
        timeView = (TextView) findViewById(R.id.tv_date_time);
        titleView = (TextView) findViewById(R.id.tv_title);
        summaryView = (TextView) findViewById(R.id.tv_summary);
    }

    public SystemNotice getData() {
        return message;
    }

    public void setData(SystemNotice message) {
        this.message = message;

        timeView.setText(message.createTime);
        titleView.setText(message.title);
        summaryView.setText(message.summary);
        // Both branches set every styled property, so a recycled row never keeps the colors or
        // badge of its previous notice.
        if (message.read) {
            titleView.setTextColor(getResources().getColor(R.color.text_color_grey));
            summaryView.setTextColor(getResources().getColor(R.color.text_color_grey));
            badgeView.setVisibility(GONE);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.text_color_primary));
            summaryView.setTextColor(getResources().getColor(R.color.text_color_primary));
            badgeView.setVisibility(VISIBLE);
        }
    }
}
