package co.norrorel.shipperclient.activities;

import android.os.Bundle;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.callback.SimpleCallback;
import co.norrorel.shipperclient.fragments.RegisterFragment;
import co.norrorel.shipperclient.views.activities.MvpActivity;
import co.norrorel.shipperclient.views.views.NavigationBar;

public class RegisterActivity extends MvpActivity implements SimpleCallback {
    /**
     * Static fields are shared by every instance and outlive this activity, so values written by
     * one registration flow stay visible until they are overwritten.
     */
    public static String phone = "";
    public static String password = "";
    public static String captcha = "";

    private NavigationBar navigationBar;

    private RegisterFragment registerFragment;

    @Override
    public void onComplete() {
        // Every field passed: back to the login screen this one was opened over.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        navigationBar = (NavigationBar) findViewById(R.id.activity_register_navigationbar);
        navigationBar.leftItem.setImageResource(R.drawable.icon_back);
        navigationBar.leftItem.setOnClickListener(new RegisterBackListener(this));
        navigationBar.centerItem.setText(R.string.register_user);
        registerFragment = RegisterFragment.newInstance();
        // Adds the fragment to the content container in a single committed transaction; a
        // recreated screen keeps the restored fragment and what was typed into it.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_content_fl, registerFragment).commit();
    }

}
