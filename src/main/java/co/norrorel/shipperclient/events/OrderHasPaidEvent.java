/*
 * Event carrying the id of an order that has been paid.
 */
package co.norrorel.shipperclient.events;

public class OrderHasPaidEvent {

    /**
     * 订单 ID
     */
    public int orderId;

    public OrderHasPaidEvent(int orderId) {
        this.orderId = orderId;
    }
}
