/*
 * Parcelable creator behind OrderRecord.CREATOR; each interface method delegates to a typed
 * helper.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderRecordCreator implements Parcelable.Creator {
    public OrderRecord createItem(Parcel in) {
        return new OrderRecord(in);
    }

    public OrderRecord[] createArray(int size) {
        return new OrderRecord[size];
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
