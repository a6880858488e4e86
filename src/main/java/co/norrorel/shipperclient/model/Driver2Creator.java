package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Driver2.
 */
final class Driver2Creator implements Parcelable.Creator {
    public Driver2 createItem(Parcel in) {
        return new Driver2(in);
    }

    public Driver2[] createArray(int size) {
        return new Driver2[size];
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
