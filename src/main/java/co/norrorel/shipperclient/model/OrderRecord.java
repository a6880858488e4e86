/*
 * Holds one order record, made of an id, an order id, a creation time, a status code and a remark,
 * parsed from JSON or a Parcel.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OrderRecord implements Parcelable {
    private String recordId;
    private String orderId;
    private String createTime;
    private int orderStatus;
    private String remark;

    public OrderRecord() {
    }

    public static OrderRecord fromJson(JSONObject jsonObject) {
        OrderRecord orderRecord = new OrderRecord();
        // fromJson never throws on a missing key; missing strings become "" through optString and
        // a missing status becomes 0 through optInt.
        orderRecord.setRecordId(jsonObject.optString("id"));
        orderRecord.setOrderId(jsonObject.optString("orderId"));
        orderRecord.setCreateTime(jsonObject.optString("createTime"));
        orderRecord.setOrderStatus(jsonObject.optInt("orderStatus"));
        orderRecord.setRemark(jsonObject.optString("remark"));
        return orderRecord;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, with recordId,
        // orderId and createTime first.
        dest.writeString(this.recordId);
        dest.writeString(this.orderId);
        dest.writeString(this.createTime);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.remark);
    }

    /**
     * Fields that were never set stay null and travel through the Parcel as null strings.
     */
    protected OrderRecord(Parcel in) {
        this.recordId = in.readString();
        this.orderId = in.readString();
        this.createTime = in.readString();
        this.orderStatus = in.readInt();
        this.remark = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new OrderRecordCreator();
}
