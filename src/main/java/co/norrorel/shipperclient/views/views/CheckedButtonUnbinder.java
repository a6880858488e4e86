/*
 * Releases the text binding of a CheckedButton once; a second unbind throws IllegalStateException
 * because target has already been set to null.
 */
package co.norrorel.shipperclient.views.views;

import butterknife.Unbinder;

public class CheckedButtonUnbinder implements Unbinder {
    private CheckedButton target;

    protected CheckedButtonUnbinder(CheckedButton target) {
        this.target = target;
    }

    protected void clearText(CheckedButton target){
        target.textContent = null;
    }

    @Override
    public final void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        clearText(target);
        this.target = null;
    }
}
