/*
 * Releases a SimpleOrderBillItemView's four bound view fields by setting them to null. unbind
 * works once; a second call throws IllegalStateException because target is already cleared.
 */
package co.norrorel.shipperclient.views.views;

import butterknife.Unbinder;

public class SimpleOrderBillItemViewUnbinder implements Unbinder {
    private SimpleOrderBillItemView target;

    protected SimpleOrderBillItemViewUnbinder(SimpleOrderBillItemView target) {
        this.target = target;
    }

    protected void clearFields(SimpleOrderBillItemView target) {
        target.moneyTypeText = null;
        target.orderNumber = null;
        target.orderIncome = null;
        target.orderTime = null;
    }

    @Override
    public final void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        clearFields(target);
        // Nulling target also stops the unbinder holding on to the view.
        this.target = null;
    }
}
