/*
 * Shows the message list screen: a navigation bar with a back button and a title sits above a
 * content area, which a newly created MessageListFragment fills.
 */
package co.norrorel.shipperclient.activities;

import android.os.Bundle;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.fragments.MessageListFragment;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

/*
 * 消息列表
 */
public class MessageListActivity extends MvpActivity {

    private NavigationBar navigationBar;              // 头

    MessageListFragment messageFragment;  // 列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.centerItem.setText(R.string.message_list);
        navigationBar.leftItem.setOnClickListener(new MessageListBackListener(this));  // 返回事件

        messageFragment = MessageListFragment.newInstance();
        // Replace rather than add, so whatever already sits in layout_content is swapped out; the
        // tag lets the fragment be looked up later by name.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_content, messageFragment, "MessageListFragment")
                .commit();
    }

}
