/*
 * Rebuilds ShipperLine objects from a Parcel: the raw Creator methods createFromParcel and
 * newArray pass to typed helpers that call ShipperLine's Parcel constructor or allocate a typed
 * array.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ShipperLine.
 */
final class ShipperLineCreator implements Parcelable.Creator {
    public ShipperLine createItem(Parcel in) {
        return new ShipperLine(in);
    }

    public ShipperLine[] createArray(int size) {
        return new ShipperLine[size];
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
