package co.norrorel.mvp.core.base.presenter;

/**
 * Root presenter type, the one an activity holds.
 */
public interface MvpPresenter {
}
