package co.norrorel.mvp.core.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import co.norrorel.mvp.core.presenter.contract.Presenter;
import co.norrorel.mvp.core.view.MvpView;

/**
 * Holds the view it was made for; request callbacks reach the screen through the public view.
 */
public class BasePresenter<V extends MvpView> implements Presenter {
    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Does nothing here; a subclass overrides it to read the intent, and must allow savedState to
     * be null.
     */
    @Override
    public void onCreate(Intent intent, @Nullable Bundle savedState) {
    }
}
