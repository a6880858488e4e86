/*
 * Rebuilds UserInfo objects from a Parcel: createFromParcel hands off to createItem, which calls
 * the protected Parcel constructor, and newArray hands off to createArray, which allocates a typed
 * array.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for UserInfo.
 */
final class UserInfoCreator implements Parcelable.Creator {
    public UserInfo createItem(Parcel in) {
        return new UserInfo(in);
    }

    public UserInfo[] createArray(int size) {
        return new UserInfo[size];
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
