/*
 * Rebuilds DriverDetail objects from a Parcel. The raw Parcelable.Creator overrides
 * createFromParcel and newArray forward to the typed createItem and createArray, which call
 * DriverDetail(Parcel) and allocate a DriverDetail array.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for DriverDetail.
 */
final class DriverDetailCreator implements Parcelable.Creator {
    public DriverDetail createItem(Parcel in) {
        return new DriverDetail(in);
    }

    public DriverDetail[] createArray(int size) {
        return new DriverDetail[size];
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
