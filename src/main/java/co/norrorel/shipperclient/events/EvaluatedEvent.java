/*
 * Event carrying an order id and the rating given to that order.
 */
package co.norrorel.shipperclient.events;

public class EvaluatedEvent {

    public int orderId;
    public float rating = 0f;

    public EvaluatedEvent(int orderId, float rating) {
        this.orderId = orderId;
        this.rating = rating;
    }
}
