/*
 * Concrete BaseActivity that only passes its presenter up to the superclass.
 */
package co.norrorel.ui.base.activity;

import co.norrorel.ui.base.contract.ActivityPresenter;
import co.norrorel.ui.base.delegate.BaseActivity;

public class DefaultActivity extends BaseActivity {

    public DefaultActivity(ActivityPresenter presenter) {
        super(presenter);
    }

}
