/*
 * Plain holder with one public, mutable order id field.
 */
package co.norrorel.shipperclient.events;

public class OrderPayedEvent {
	public String orderId;
}
