package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The order being composed, shared through a static instance from the main page to the preview
 * and its sub-screens. It is an Order, so the cargo and cost screens take it as one.
 * addressList holds the Locations, the sender first; the pending, completed and cancelled counts
 * hold the booked day offset, hour and minute.
 */
public class CurrentOrder extends Order {
    private static CurrentOrder instance;

    private ArrayList addressList;
    private int pendingCount;
    private int completedCount;
    private int cancelledCount;
    private long travelSecond;
    private double couponFee;
    private double discountFee;

    public CurrentOrder() {
        // Every new order starts with an empty OrderDetail. The parcel constructor runs super(in)
        // instead and skips this.
        setOrderServer(new OrderDetail());
    }

    /**
     * Creates an empty order when none is held.
     */
    public static CurrentOrder getInstance() {
        // Created lazily, so after clearInstance or setInstance(null) the next call returns a
        // fresh empty order.
        if (instance == null) {
            instance = new CurrentOrder();
        }
        return instance;
    }

    public static void setInstance(CurrentOrder order) {
        instance = order;
    }

    public static void clearInstance() {
        instance = null;
    }

    public ArrayList getAddressList() {
        return addressList;
    }

    public void setAddressList(ArrayList addressList) {
        this.addressList = addressList;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public int getCancelledCount() {
        return cancelledCount;
    }

    public void setCancelledCount(int cancelledCount) {
        this.cancelledCount = cancelledCount;
    }

    public long getTravelSecond() {
        return travelSecond;
    }

    public void setTravelSecond(long travelSecond) {
        this.travelSecond = travelSecond;
    }

    public double getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(double couponFee) {
        this.couponFee = couponFee;
    }

    public double getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(double discountFee) {
        this.discountFee = discountFee;
    }

    /**
     * The static instance is not parcelled. An unparcelled order stays a separate object until
     * passed to setInstance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order's fields go first, because CurrentOrder(Parcel) calls super(in) before reading
        // these.
        super.writeToParcel(dest, flags);
        // writeList records each element's type. A null list is written as null and reads back as
        // null.
        dest.writeList(this.addressList);
        dest.writeInt(this.pendingCount);
        dest.writeInt(this.completedCount);
        dest.writeInt(this.cancelledCount);
        dest.writeLong(this.travelSecond);
        dest.writeDouble(this.couponFee);
        dest.writeDouble(this.discountFee);
    }

    /**
     * Reads the Order fields first, then these in writeToParcel order.
     */
    protected CurrentOrder(Parcel in) {
        super(in);
        // Elements load with Location's class loader, so the list must hold Locations, sender
        // first.
        this.addressList = in.readArrayList(Location.class.getClassLoader());
        this.pendingCount = in.readInt();
        this.completedCount = in.readInt();
        this.cancelledCount = in.readInt();
        this.travelSecond = in.readLong();
        this.couponFee = in.readDouble();
        this.discountFee = in.readDouble();
    }

    public static final Parcelable.Creator CREATOR = new CurrentOrderCreator();
}
