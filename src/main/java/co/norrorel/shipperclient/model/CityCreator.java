/*
 * Rebuilds City objects and City arrays from parcels; the typed createItem and createArray back
 * the untyped interface methods, which hand them back as Object.
 */
package co.norrorel.shipperclient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for City.
 */
final class CityCreator implements Parcelable.Creator {
    public City createItem(Parcel in) {
        return new City(in);
    }

    public City[] createArray(int size) {
        return new City[size];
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
