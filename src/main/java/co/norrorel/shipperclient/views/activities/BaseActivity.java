/*
 * Base activity that ties each screen into app-wide services. onCreate adds it to the App activity
 * stack, registers it on the default EventBus and builds the presenter through createPresenter.
 * onDestroy undoes the stack and bus steps. onResume and onPause forward to JPush and Umeng
 * analytics and toggle isActive, so that flag is true only while the activity is in the
 * foreground. The toast helpers drop any message once the activity is finishing.
 */
package co.norrorel.shipperclient.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import co.norrorel.mvp.core.base.presenter.MvpPresenter;
import co.norrorel.shipperclient.App;
import co.norrorel.shipperclient.events.ActivityEvent;
import co.norrorel.shipperclient.utils.ToastUtil;
import co.norrorel.shipperclient.views.mvp.ToastView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements ToastView {
    public MvpPresenter presenter;
    /**
     * Set to true at the end of onResume and cleared first in onPause and onDestroy.
     */
    private boolean isActive = false;

    @NonNull
    public abstract MvpPresenter createPresenter();

    @Override
    public void finish() {
        // A finish call made after the activity is already finishing is ignored, so several paths,
        // such as a delayed task and a dialog button, can each call finish.
        if (!isFinishing()) {
            super.finish();
        }
    }

    public void initPresenter() {
        presenter = createPresenter();
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getActivityStack().add(this);
        EventBus.getDefault().register(this);
        // Runs after super.onCreate but before a subclass continues its own onCreate, so
        // createPresenter must not rely on views set by setContentView.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        EventBus.getDefault().unregister(this);
        App.getActivityStack().remove(this);
        super.onDestroy();
    }

    /**
     * Gives this class an onEvent subscriber method for the EventBus registration in onCreate;
     * ActivityEvent posts do nothing here unless a subclass overrides this.
     */
    public void onEvent(ActivityEvent event) {

    }

    @Override
    protected void onPause() {
        isActive = false;
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        JPushInterface.onResume(this);
        isActive = true;
    }

    public void toast(int resId) {
        if (!isFinishing()) {
            ToastUtil.showShortRes(resId);
        }
    }

    public void toast(CharSequence content) {
        if (!isFinishing()) {
            ToastUtil.showShortText(content);
        }
    }

    public void toastBig(int content) {
        if (!isFinishing()) {
            ToastUtil.showLongRes(content);
        }
    }

    @Override
    public void toastBig(CharSequence content) {
        if (!isFinishing()) {
            ToastUtil.showLongText(content);
        }
    }

    public void toastBigSingleton(int resId) {
        if (!isFinishing()) {
            ToastUtil.showLongRes(resId);
        }
    }

    public void toastBigSingleton(CharSequence content) {
        if (!isFinishing()) {
            ToastUtil.showLongText(content);
        }
    }

    public void toastSingleton(int resId) {
        if (!isFinishing()) {
            ToastUtil.showShortRes(resId);
        }
    }

    public void toastSingleton(CharSequence content) {
        if (!isFinishing()) {
            ToastUtil.showShortText(content);
        }
    }
}
