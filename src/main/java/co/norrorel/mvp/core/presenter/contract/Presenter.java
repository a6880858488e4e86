package co.norrorel.mvp.core.presenter.contract;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import co.norrorel.mvp.core.base.presenter.MvpPresenter;

/**
 * A presenter that its screen starts with the screen's intent and saved state.
 */
public interface Presenter extends MvpPresenter {
    /**
     * savedState may be null, so an implementation must check it before reading from it.
     */
    void onCreate(Intent intent, @Nullable Bundle savedState);
}
