/*
 * Rebuilds Consignee objects and Consignee arrays from parcels; the typed createItem and
 * createArray back the untyped interface methods, which hand them back as Object.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Consignee.
 */
final class ConsigneeCreator implements Parcelable.Creator {
    public Consignee createItem(Parcel in) {
        return new Consignee(in);
    }

    public Consignee[] createArray(int size) {
        return new Consignee[size];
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
