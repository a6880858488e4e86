/*
 * Holds one coupon of the user as a read-only record: fromJson fills every field from a JSON
 * object and only getters follow, so a ticket cannot change after it is built.
 */
package co.norrorel.shipperclient.model;

import org.json.JSONObject;

/**
 * A coupon of the user. ticketStatus -1 is expired; ticketType 3 is a gift from the system.
 */
public class CouponTicket {
    private int id;
    private double faceValue;
    private String remark;
    private String expiryDateEnd;
    private int ticketStatus;
    private int ticketType;

    public CouponTicket() {
    }

    /**
     * Missing numbers become 0 and missing strings become empty strings.
     */
    public static CouponTicket fromJson(JSONObject jsonObject) {
        CouponTicket ticket = new CouponTicket();
        ticket.id = jsonObject.optInt("id");
        // The explicit 0 default matters here: plain optDouble would give NaN for a missing key,
        // and NaN would spread through any sum or comparison of face values.
        ticket.faceValue = jsonObject.optDouble("faceValue", 0);
        ticket.remark = jsonObject.optString("remark");
        ticket.expiryDateEnd = jsonObject.optString("expiryDateEnd");
        ticket.ticketStatus = jsonObject.optInt("ticketStatus");
        ticket.ticketType = jsonObject.optInt("ticketType");
        return ticket;
    }

    public int getId() {
        return id;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public String getRemark() {
        return remark;
    }

    public String getExpiryDateEnd() {
        return expiryDateEnd;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public int getTicketType() {
        return ticketType;
    }
}
