/*
 * Hosts LoginFragment under a navigation bar and decides where to go after login or on back. The
 * fragment gets this activity as its ActionCallback, so execute runs when the fragment calls back.
 * The back arrow goes through onBackPressed, so both exits follow the same rules. The
 * isFromMainActivity extra chooses between just finishing and starting MainPageActivity.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.callback.ActionCallback;
import co.norrorel.shipperclient.constant.ShipperPrefs;
import co.norrorel.shipperclient.fragments.LoginFragment;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.module.mainpage.MainPageActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

public class LoginActivity extends MvpActivity
        implements View.OnClickListener, ActionCallback {

    /**
     * False unless the launching intent sets isFromMainActivity.
     */
    private boolean fromMainActivity;

    @Override
    public void execute() {
        // When not opened from the main page, the main page is started with isLogin set to true
        // before this screen closes.
        if (!fromMainActivity) {
            Intent intent = new Intent(this, MainPageActivity.class);
            intent.putExtra("isLogin", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Going back while logged out, from anywhere but the main page, starts MainPageActivity as
        // a new task with the old task cleared, so only the main page is left.
        if (!ShipperPrefs.isLoggedIn()) {
            if (fromMainActivity) {
                super.onBackPressed();
            } else {

                Intent intent = new Intent(this, MainPageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (getIntent() != null && getIntent().getExtras() != null) {
            fromMainActivity = getIntent().getExtras().getBoolean("isFromMainActivity");
        }
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigationbar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.leftItem.setOnClickListener(this);

        LoginFragment fragment = LoginFragment.newInstance();
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_content, fragment)
                .commit();

        navigationBar.centerItem.setText(R.string.login_title);
    }


}
