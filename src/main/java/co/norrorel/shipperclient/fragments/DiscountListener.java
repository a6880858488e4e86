package co.norrorel.shipperclient.fragments;

/**
 * The older main page: shows or hides its discount row.
 */
public interface DiscountListener {

    /**
     * The implementer decides visibility from totalLength alone.
     */
    void updateDiscountVisibility(int totalLength);
}
