/*
 * Event carrying only the id of an order to be updated.
 */
package co.norrorel.shipperclient.events;

public class UpdateOrderEvent {

    /**
     * 订单 ID
     */
    public int orderId;

    public UpdateOrderEvent(int orderId) {
        this.orderId = orderId;
    }
}
