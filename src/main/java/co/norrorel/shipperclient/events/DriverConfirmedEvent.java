/*
 * Event carrying the id of a driver who has been confirmed.
 */
package co.norrorel.shipperclient.events;

public class DriverConfirmedEvent {

    public int driverId;

    public DriverConfirmedEvent(int driverId) {
        this.driverId = driverId;
    }
}
