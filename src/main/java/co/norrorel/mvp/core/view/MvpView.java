package co.norrorel.mvp.core.view;

/**
 * Marker for anything a presenter drives: activities and the screen contracts extend it.
 */
public interface MvpView {
}
