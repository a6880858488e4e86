/*
 * Rebuilds SystemNotice objects from a Parcel: createFromParcel calls the protected constructor,
 * which reads the fields in the order writeToParcel wrote them, and newArray gives a typed
 * SystemNotice array.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for SystemNotice.
 */
final class SystemNoticeCreator implements Parcelable.Creator {
    public SystemNotice createItem(Parcel in) {
        return new SystemNotice(in);
    }

    public SystemNotice[] createArray(int size) {
        return new SystemNotice[size];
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
