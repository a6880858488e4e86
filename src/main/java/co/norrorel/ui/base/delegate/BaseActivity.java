/*
 * Delegate holding an ActivityPresenter in a public field, set by the constructor. It implements
 * IntentCallback with an empty onNewIntent, so subclasses override that to react.
 */
package co.norrorel.ui.base.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import co.norrorel.ui.base.contract.ActivityPresenter;
import co.norrorel.ui.base.delegate.callback.IntentCallback;

public class BaseActivity extends BaseDelegate implements IntentCallback {

    public ActivityPresenter presenter;

    public BaseActivity(ActivityPresenter presenter) {
        this.presenter = presenter;
    }

    public void onNewIntent(Intent intent, @Nullable Bundle options) {
    }

}
