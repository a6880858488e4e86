/*
 * Parcelable creator behind OrderDetail.CREATOR; each interface method delegates to a typed
 * helper.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDetailCreator implements Parcelable.Creator {
    public OrderDetail createItem(Parcel in) {
        return new OrderDetail(in);
    }

    public OrderDetail[] createArray(int size) {
        return new OrderDetail[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of nulls with the requested size.
        return createArray(size);
    }
}
