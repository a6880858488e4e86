/*
 * View contract adding a long-toast call on top of MvpView.
 */
package co.norrorel.shipperclient.views.mvp;

import co.norrorel.mvp.core.view.MvpView;

public interface ToastView extends MvpView {
    void toastBig(CharSequence content);
}
