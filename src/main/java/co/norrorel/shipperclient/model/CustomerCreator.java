/*
 * Rebuilds Customer objects from a Parcel. The raw Parcelable.Creator overrides createFromParcel
 * and newArray forward to the typed createItem and createArray, which call Customer(Parcel) and
 * allocate a Customer array.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Customer.
 */
final class CustomerCreator implements Parcelable.Creator {
    public Customer createItem(Parcel in) {
        return new Customer(in);
    }

    public Customer[] createArray(int size) {
        return new Customer[size];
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
