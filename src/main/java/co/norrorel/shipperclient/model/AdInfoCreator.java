/*
 * Parcelable creator behind AdInfo.CREATOR; each interface method delegates to a typed helper.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AdInfoCreator implements Parcelable.Creator {
    public AdInfo createItem(Parcel in) {
        return new AdInfo(in);
    }

    public AdInfo[] createArray(int size) {
        return new AdInfo[size];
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
