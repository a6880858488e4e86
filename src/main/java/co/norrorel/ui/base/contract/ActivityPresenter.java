/*
 * Marker interface with no methods, the type of presenter that BaseActivity holds.
 */
package co.norrorel.ui.base.contract;

public interface ActivityPresenter {
}
