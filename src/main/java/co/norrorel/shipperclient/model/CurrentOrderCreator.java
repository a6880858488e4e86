/*
 * Rebuilds CurrentOrder objects and arrays from parcels; createFromParcel hands the Parcel to the
 * CurrentOrder constructor, which reads the Order part first and then its own fields.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CurrentOrder.
 */
final class CurrentOrderCreator implements Parcelable.Creator {
    public CurrentOrder createItem(Parcel in) {
        return new CurrentOrder(in);
    }

    public CurrentOrder[] createArray(int size) {
        return new CurrentOrder[size];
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
