/*
 * Rebuilds FeeDetail objects from a Parcel. The raw Parcelable.Creator overrides createFromParcel
 * and newArray forward to the typed createItem and createArray, which call FeeDetail(Parcel) and
 * allocate a FeeDetail array.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for FeeDetail.
 */
final class FeeDetailCreator implements Parcelable.Creator {
    public FeeDetail createItem(Parcel in) {
        return new FeeDetail(in);
    }

    public FeeDetail[] createArray(int size) {
        return new FeeDetail[size];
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
