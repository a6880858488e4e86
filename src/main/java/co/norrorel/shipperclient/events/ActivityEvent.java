/*
 * Empty event type carrying no data; its type alone is the signal.
 */
package co.norrorel.shipperclient.events;

public class ActivityEvent {
}
