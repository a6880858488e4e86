/*
 * Shows one message's title, time and content, either fetched by id or taken from a SystemNotice
 * passed in the intent. The transfer type extra chooses the path: 0 for an id, 1 for a parcel, and
 * any other value closes the screen with a toast. Both paths end in showMessage, which marks the
 * message read on the server and posts a MessageHasReadEvent on the default EventBus unless the
 * caller said it was already read.
 */
package co.norrorel.shipperclient.activities;

import android.os.Bundle;
import android.widget.TextView;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.events.MessageHasReadEvent;
import co.norrorel.shipperclient.model.SystemNotice;
import co.norrorel.shipperclient.request.api.FleetMessageApi;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.LoadingView;
import co.norrorel.shipperclient.views.views.NavigationBar;
import de.greenrobot.event.EventBus;

public class MessageActivity extends MvpActivity{

    TextView titleText;
    TextView timeText;
    TextView contentText;
    LoadingView loadingView;
    SystemNotice message;
    /**
     * -1 stands for no id; a negative id from the intent closes the screen.
     */
    int messageId = -1;
    boolean isRead =false;

    /**
     * Fetches the message for messageId, with MessageCallback given this activity.
     */
    final void loadMessage() {
        FleetMessageApi.getMessageDetail(messageId, new MessageCallback(this));
    }

    final void showMessage(SystemNotice message) {
        this.message = message;
        // isRead comes only from the intent extra. The mark request passes a null callback, so
        // nothing here handles its reply.
        if(!isRead){
            FleetMessageApi.markMessageRead(message.messageId,null);
            EventBus.getDefault().post(new MessageHasReadEvent(message.messageId));
        }
        this.messageId = message.messageId;
        titleText.setText(message.title);
        timeText.setText(message.createTime);
        contentText.setText(message.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.centerItem.setText("消息");
        navigationBar.leftItem.setOnClickListener(new MessageBackListener(this));

        loadingView = (LoadingView) findViewById(R.id.lv_loading);
        titleText = (TextView) findViewById(R.id.tv_msg_title);
        timeText = (TextView) findViewById(R.id.tv_date_time);
        contentText = (TextView) findViewById(R.id.tv_content);

        int transferType = getIntent().getIntExtra("extra.message.transfer.type" ,-1);
        isRead = getIntent().getBooleanExtra("extra.message.status" , false);
        if (transferType == 0) {

            messageId = getIntent().getIntExtra("extra.message.id", -1);
            if (messageId < 0) {
                ToastUtil.showShortText("无消息体");
                finish();
            } else {
                loadingView.setReloadListener(new MessageReloadListener(this));
                loadMessage();
                // The loading view is shown after the request is sent, and it gets a reload
                // listener only on this path.
                loadingView.showLoading();
            }
        } else if (transferType ==1) {
            SystemNotice message = getIntent().getParcelableExtra("extra.message.Parcelable");

            if (message != null) {
                // A passed message needs no request, so the loading view is hidden and the message
                // is shown at once.
                loadingView.hide();
                showMessage(message);
            } else {
                ToastUtil.showShortText("无消息体");
                finish();
            }



        } else {
            ToastUtil.showShortText("无消息体");
            finish();
        }
    }
}
