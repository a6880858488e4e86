/*
 * Rebuilds Order objects from a Parcel. The raw createFromParcel and newArray overrides forward to
 * the typed createItem and createArray, which call Order(Parcel) and allocate an Order array.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Order.
 */
final class OrderCreator implements Parcelable.Creator {
    public Order createItem(Parcel in) {
        return new Order(in);
    }

    public Order[] createArray(int size) {
        return new Order[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
