/*
 * Parcelable creator behind UserProfile.CREATOR; each interface method delegates to a typed
 * helper.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserProfileCreator implements Parcelable.Creator {
    public UserProfile createItem(Parcel in) {
        return new UserProfile(in);
    }

    public UserProfile[] createArray(int size) {
        return new UserProfile[size];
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
