/*
 * Concrete base activity whose presenter is a DefaultPresenter bound to this activity as its
 * MvpView.
 */
package co.norrorel.shipperclient.views.activities;

import android.support.annotation.NonNull;

import co.norrorel.mvp.core.presenter.DefaultPresenter;
import co.norrorel.mvp.core.view.MvpView;

public class MvpActivity extends BaseActivity implements MvpView {
    @Override
    @NonNull
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }
}
