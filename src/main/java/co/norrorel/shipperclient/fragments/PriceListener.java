package co.norrorel.shipperclient.fragments;

/**
 * The older main page: shows the price an order form or a payment page works out.
 */
public interface PriceListener {

    /**
     * The estimated cost, the discount and the coupon value, as numbers in text.
     */
    void updatePrice(String cost, String discount, String coupon);

    /**
     * Asks the page to work the price out again from the current inputs.
     */
    void recalculatePrice();
}
