package co.norrorel.mvp.core.presenter;

import co.norrorel.mvp.core.view.MvpView;

/**
 * Presenter of a screen that has no presenter logic of its own.
 */
public class DefaultPresenter extends BasePresenter<MvpView> {
    /**
     * Binds the screen as a plain MvpView, and nothing else is set up.
     */
    public DefaultPresenter(MvpView view) {
        super(view);
    }
}
