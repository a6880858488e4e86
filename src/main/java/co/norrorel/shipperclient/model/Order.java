/*
 * Represents one order with its scalar fields, an optional fee bill, an order detail, and the
 * lists of traces and consignees. fromJson reads the flat fields leniently with org.json opt
 * methods and hands the nested objects and arrays to the FeeDetail, OrderDetail, OrderRecord and
 * Consignee parsers. It throws JSONException when a required nested key is absent. writeToParcel
 * and the protected Parcel constructor move the whole tree between Android components, with
 * OrderCreator as the CREATOR. Setters change selected fields in place, and the list getters
 * return the live lists, so edits made through them change this order.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * An order as the server sends it. Coordinates are "lng,lat"; the status of the last trace is the
 * current one.
 */
public class Order implements Parcelable {
    private int id;
    private long orderNo;
    private int orderType;
    private int orderStatus;
    private boolean payStatus;
    private int payType;
    private int claimPaid;
    private double driverScore;
    private int driverId;
    private String shipperName;
    private String shipperAddress;
    private String shipperAddressDetail;
    private String shipperAddressOptional;
    private String lngAndLat;
    private String shipperTime;
    private int orderChannel;
    private boolean fixed;
    private int vehicleType;
    private String cityCode;
    private double prePrice;
    private double preDistance;
    private int goodsType;
    private String goodsPrice = "";
    /**
     * The initial BigDecimal.ZERO gives a usable value to an Order made by the no-argument
     * constructor. writeToParcel calls goodsVolume.toString(), so this field needs a non-null
     * value.
     */
    private BigDecimal goodsVolume = BigDecimal.ZERO;
    private String orderRemark = "";
    private boolean orderAttach3;
    private boolean orderAttach4;
    private FeeDetail bill;
    private OrderDetail orderServer;
    /**
     * Both lists are created here, in field initialisers, so the Parcel constructor's readList
     * calls have a list to append into; fromJson also adds into them.
     */
    private ArrayList<OrderRecord> traces = new ArrayList<>();
    private ArrayList<Consignee> consignees = new ArrayList<>();

    public Order() {
    }

    /**
     * orderServer, orderRecords and consignees must be present; bill may be missing (null).
     * payStatus is 1 when paid; a missing driverScore is 0 (not rated).
     */
    public static Order fromJson(JSONObject jsonObject) throws JSONException {
        Order order = new Order();
        order.id = jsonObject.optInt("id");
        order.orderNo = jsonObject.optLong("orderNo");
        order.orderType = jsonObject.optInt("orderType");
        order.orderStatus = jsonObject.optInt("orderStatus");
        // Only the value 1 sets payStatus; 0, 2 or a missing key (read as 0) all give false.
        order.payStatus = jsonObject.optInt("payStatus") == 1;
        order.payType = jsonObject.optInt("payType");
        order.claimPaid = jsonObject.optInt("claimPaid");
        order.driverScore = jsonObject.optDouble("driverScore", 0);
        order.driverId = jsonObject.optInt("driverId");
        order.shipperName = jsonObject.optString("shipperName");
        order.shipperAddress = jsonObject.optString("shipperAddress");
        order.shipperAddressDetail = jsonObject.optString("shipperAddressDetail");
        order.shipperAddressOptional = jsonObject.optString("shipperAddressOptional");
        order.lngAndLat = jsonObject.optString("lngAndLat");
        order.shipperTime = jsonObject.optString("shipperTime");
        order.orderChannel = jsonObject.optInt("orderChannel");
        order.fixed = jsonObject.optBoolean("fixed");
        order.vehicleType = jsonObject.optInt("vehicleType");
        order.cityCode = jsonObject.optString("cityCode");
        order.prePrice = jsonObject.optDouble("prePrice", 0);
        order.preDistance = jsonObject.optDouble("preDistance", 0);
        order.goodsType = jsonObject.optInt("goodsType");
        order.goodsPrice = jsonObject.optString("goodsPrice");
        // BigDecimal.valueOf goes through Double.toString, so a JSON 0.1 becomes exactly 0.1
        // rather than the long binary expansion that new BigDecimal(0.1) would give. A missing key
        // becomes 0.0.
        order.goodsVolume = BigDecimal.valueOf(jsonObject.optDouble("goodsVolume", 0));
        order.orderRemark = jsonObject.optString("orderRemark");
        order.orderAttach3 = jsonObject.optBoolean("orderAttach3");
        order.orderAttach4 = jsonObject.optBoolean("orderAttach4");
        // optJSONObject gives null both when the key is absent and when its value is not an
        // object, so either case leaves bill null.
        JSONObject bill = jsonObject.optJSONObject("bill");
        if (bill != null) {
            order.bill = FeeDetail.fromJson(bill);
        }
        // getJSONObject and the getJSONArray calls below throw JSONException when the key is
        // missing or has the wrong type. That aborts the whole parse, so no partly built Order is
        // returned.
        order.orderServer = OrderDetail.fromJson(jsonObject.getJSONObject("orderServer"));
        JSONArray records = jsonObject.getJSONArray("orderRecords");
        // Traces keep the array's order, so the last element of orderRecords ends up last in
        // getTraces().
        for (int i = 0; i < records.length(); i++) {
            order.traces.add(OrderRecord.fromJson(records.getJSONObject(i)));
        }
        JSONArray consignees = jsonObject.getJSONArray("consignees");
        for (int i = 0; i < consignees.length(); i++) {
            order.consignees.add(Consignee.fromJson(consignees.getJSONObject(i)));
        }
        return order;
    }

    public int getId() {
        return id;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getClaimPaid() {
        return claimPaid;
    }

    public double getDriverScore() {
        return driverScore;
    }

    /**
     * Takes a float and widens it to double; a rating of 4.5f is stored as 4.5.
     */
    public void setDriverScore(float driverScore) {
        this.driverScore = driverScore;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getShipperName() {
        return shipperName;
    }

    public String getShipperAddress() {
        return shipperAddress;
    }

    public String getShipperAddressDetail() {
        return shipperAddressDetail;
    }

    public String getShipperAddressOptional() {
        return shipperAddressOptional;
    }

    public String getLngAndLat() {
        return lngAndLat;
    }

    public String getShipperTime() {
        return shipperTime;
    }

    public void setShipperTime(String shipperTime) {
        this.shipperTime = shipperTime;
    }

    public int getOrderChannel() {
        return orderChannel;
    }

    public boolean isFixed() {
        return fixed;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public double getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(double prePrice) {
        this.prePrice = prePrice;
    }

    public double getPreDistance() {
        return preDistance;
    }

    public void setPreDistance(double preDistance) {
        this.preDistance = preDistance;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public BigDecimal getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(BigDecimal goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public boolean isOrderAttach3() {
        return orderAttach3;
    }

    public void setOrderAttach3(boolean orderAttach3) {
        this.orderAttach3 = orderAttach3;
    }

    public boolean isOrderAttach4() {
        return orderAttach4;
    }

    public void setOrderAttach4(boolean orderAttach4) {
        this.orderAttach4 = orderAttach4;
    }

    public FeeDetail getBill() {
        return bill;
    }

    public void setBill(FeeDetail bill) {
        this.bill = bill;
    }

    public OrderDetail getOrderServer() {
        return orderServer;
    }

    public void setOrderServer(OrderDetail orderServer) {
        this.orderServer = orderServer;
    }

    public ArrayList<OrderRecord> getTraces() {
        return traces;
    }

    public ArrayList<Consignee> getConsignees() {
        return consignees;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeInt(this.orderStatus);
        // Booleans are written as one byte each, 1 for true and 0 for false. The Parcel
        // constructor treats any non-zero byte as true.
        dest.writeByte(payStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.payType);
        dest.writeInt(this.claimPaid);
        dest.writeDouble(this.driverScore);
        dest.writeInt(this.driverId);
        dest.writeString(this.shipperName);
        dest.writeString(this.shipperAddress);
        dest.writeString(this.shipperAddressDetail);
        dest.writeString(this.shipperAddressOptional);
        dest.writeString(this.lngAndLat);
        dest.writeString(this.shipperTime);
        dest.writeInt(this.orderChannel);
        dest.writeByte(fixed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vehicleType);
        dest.writeString(this.cityCode);
        dest.writeDouble(this.prePrice);
        dest.writeDouble(this.preDistance);
        dest.writeInt(this.goodsType);
        dest.writeString(this.goodsPrice);
        // goodsVolume travels as its decimal string so its exact scale survives. For example, 0.0
        // is written as "0.0" and read back by new BigDecimal into the same value and scale.
        dest.writeString(this.goodsVolume.toString());
        dest.writeString(this.orderRemark);
        dest.writeByte(orderAttach3 ? (byte) 1 : (byte) 0);
        dest.writeByte(orderAttach4 ? (byte) 1 : (byte) 0);
        // writeParcelable accepts null, so an order parsed without a bill is parcelled and read
        // back with bill still null.
        dest.writeParcelable(this.bill, flags);
        dest.writeParcelable(this.orderServer, flags);
        // The lists go last. writeList writes the size and then each element, and the
        // constructor's readList calls consume them in this same order, traces before consignees.
        dest.writeList(this.traces);
        dest.writeList(this.consignees);
    }

    /**
     * Field order must match writeToParcel, including the nested parcelables and lists.
     */
    protected Order(Parcel in) {
        this.id = in.readInt();
        this.orderNo = in.readLong();
        this.orderType = in.readInt();
        this.orderStatus = in.readInt();
        this.payStatus = in.readByte() != 0;
        this.payType = in.readInt();
        this.claimPaid = in.readInt();
        this.driverScore = in.readDouble();
        this.driverId = in.readInt();
        this.shipperName = in.readString();
        this.shipperAddress = in.readString();
        this.shipperAddressDetail = in.readString();
        this.shipperAddressOptional = in.readString();
        this.lngAndLat = in.readString();
        this.shipperTime = in.readString();
        this.orderChannel = in.readInt();
        this.fixed = in.readByte() != 0;
        this.vehicleType = in.readInt();
        this.cityCode = in.readString();
        this.prePrice = in.readDouble();
        this.preDistance = in.readDouble();
        this.goodsType = in.readInt();
        this.goodsPrice = in.readString();
        // Rebuilds goodsVolume from the string written by goodsVolume.toString(). A null string
        // here would make the BigDecimal constructor throw, so the write side has to send a
        // non-null value.
        this.goodsVolume = new BigDecimal(in.readString());
        this.orderRemark = in.readString();
        this.orderAttach3 = in.readByte() != 0;
        this.orderAttach4 = in.readByte() != 0;
        // Each nested read passes the class loader of the expected type so the Parcel can locate
        // that class's CREATOR.
        this.bill = in.readParcelable(FeeDetail.class.getClassLoader());
        this.orderServer = in.readParcelable(OrderDetail.class.getClassLoader());
        // readList appends to the lists created by the field initialisers, which are empty at this
        // point.
        in.readList(this.traces, OrderRecord.class.getClassLoader());
        in.readList(this.consignees, Consignee.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field when it unparcels an Order; OrderCreator then
     * calls the Parcel constructor above.
     */
    public static final Parcelable.Creator CREATOR = new OrderCreator();
}
