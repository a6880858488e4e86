/*
 * Holds one order's flags, counts, prices and remarks, built from a JSON object or a Parcel.
 * fromJson never throws on a missing key; it maps integer flags to booleans and falls back to
 * defaults. Only the receipt and follow flags have setters, so the rest stays fixed after
 * construction.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OrderDetail implements Parcelable {
    private int detailId;
    private int orderId;
    private boolean isMove;
    private boolean isUpstairs;
    private boolean isCheck;
    private int upstairsNum;
    private int checkNum;
    private double extraPrice;
    private String remarks = "";
    private double total;
    private boolean isReceipt;
    private boolean isFollow;

    public OrderDetail() {
    }

    public static OrderDetail fromJson(JSONObject jsonObject) {
        OrderDetail orderDetail = new OrderDetail();
        // Missing ids and counts become 0 through optInt.
        orderDetail.detailId = jsonObject.optInt("id");
        orderDetail.orderId = jsonObject.optInt("orderId");
        // Any non-zero integer counts as true, so 1 or 2 both set the flag, while a missing key
        // gives false.
        orderDetail.isMove = jsonObject.optInt("isMove") != 0;
        orderDetail.isUpstairs = jsonObject.optInt("isUpstairs") != 0;
        orderDetail.isCheck = jsonObject.optInt("isCheck") != 0;
        orderDetail.upstairsNum = jsonObject.optInt("upstairsNum");
        orderDetail.checkNum = jsonObject.optInt("checkNum");
        // optDouble returns NaN for a missing or non-numeric key, so extraPrice and total can be
        // NaN rather than 0.
        orderDetail.extraPrice = jsonObject.optDouble("extraPrice");
        orderDetail.total = jsonObject.optDouble("total");
        orderDetail.isReceipt = jsonObject.optInt("isReceipt") != 0;
        orderDetail.isFollow = jsonObject.optInt("isFollow") != 0;
        // remarks is the only string field and defaults to "" when absent.
        orderDetail.remarks = jsonObject.optString("remarks", "");
        return orderDetail;
    }

    public double getTotal() {
        return total;
    }

    public void setReceipt(boolean receipt) {
        isReceipt = receipt;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isReceipt() {
        return isReceipt;
    }

    public boolean isMove() {
        return isMove;
    }

    public boolean isUpstairs() {
        return isUpstairs;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public int getUpstairsNum() {
        return upstairsNum;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public double getExtraPrice() {
        return extraPrice;
    }

    public String getRemarks() {
        return remarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.detailId);
        dest.writeInt(this.orderId);
        // Booleans go into the Parcel as single bytes, 1 or 0; the constructor below must read
        // every field in this exact order.
        dest.writeByte(isMove ? (byte) 1 : (byte) 0);
        dest.writeByte(isUpstairs ? (byte) 1 : (byte) 0);
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.upstairsNum);
        dest.writeInt(this.checkNum);
        dest.writeDouble(this.extraPrice);
        dest.writeString(this.remarks);
        dest.writeDouble(this.total);
        dest.writeByte(isReceipt ? (byte) 1 : (byte) 0);
        dest.writeByte(isFollow ? (byte) 1 : (byte) 0);
    }

    protected OrderDetail(Parcel in) {
        this.detailId = in.readInt();
        this.orderId = in.readInt();
        // Any non-zero byte restores true.
        this.isMove = in.readByte() != 0;
        this.isUpstairs = in.readByte() != 0;
        this.isCheck = in.readByte() != 0;
        this.upstairsNum = in.readInt();
        this.checkNum = in.readInt();
        this.extraPrice = in.readDouble();
        this.remarks = in.readString();
        this.total = in.readDouble();
        this.isReceipt = in.readByte() != 0;
        this.isFollow = in.readByte() != 0;
    }

    public static final Parcelable.Creator CREATOR = new OrderDetailCreator();
}
