/*
 * Clears the ButterKnife view bindings of CostDetailActivity by setting each bound field back to
 * null, which drops the activity's references to its views. unbind may run only once. It clears
 * through the saved target and then nulls it, so a second call throws IllegalStateException.
 */
package co.norrorel.shipperclient.activities;

import butterknife.Unbinder;

public class CostDetailUnbinder implements Unbinder {
    private CostDetailActivity target;

    protected CostDetailUnbinder(CostDetailActivity target) {
        this.target = target;
    }

    /**
     * Works on the instance passed in rather than reading the field, which unbind nulls right
     * after this returns.
     */
    protected void clearBindings(CostDetailActivity target) {
        target.navigationBar = null;
        target.totalCostTextView = null;
        target.vehicleTypeTextView = null;
        target.totalMilesTextView = null;
        target.startPriceTextView = null;
        target.milesTextView = null;
        target.milesPriceTextView = null;
        target.milesFeeRl = null;
        target.multiPlaceCountTextView = null;
        target.multiPlacesPriceTextView = null;
        target.multiPlacesRl = null;
        target.waitingTimeTextView = null;
        target.waitingPriceTextView = null;
        target.waitingFeeRl = null;
        target.longDistanceFeeTextView = null;
        target.longDistanceFeeRl = null;
        target.nightPriceTextView = null;
        target.nightFeeRl = null;
        target.couponTextView = null;
        target.couponRl = null;
        target.extraVG = null;
        target.extraFee = null;
        target.costRule = null;
        target.moneyDesc = null;
        target.discountLayout = null;
        target.discountFee = null;
    }

    @Override
    public final void unbind() {
        // Guards against a second unbind, which would otherwise pass a null target to
        // clearBindings.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.clearBindings(this.target);
            this.target = null;
        }
    }
}
