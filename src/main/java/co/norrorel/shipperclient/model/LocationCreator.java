/*
 * Parcelable creator behind Location.CREATOR; each interface method delegates to a typed helper.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationCreator implements Parcelable.Creator {
    public Location createItem(Parcel in) {
        return new Location(in);
    }

    public Location[] createArray(int size) {
        return new Location[size];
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
