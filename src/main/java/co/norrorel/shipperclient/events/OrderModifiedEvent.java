/*
 * Event carrying the modified Order object itself, not just its id.
 */
package co.norrorel.shipperclient.events;

import co.norrorel.shipperclient.model.Order;

public class OrderModifiedEvent {
    public Order order;

    public OrderModifiedEvent(Order order) {
        this.order = order;
    }
}
