/*
 * Empty base class extended by BaseActivity; it adds no state or behaviour.
 */
package co.norrorel.ui.base.delegate;

public class BaseDelegate {
}
