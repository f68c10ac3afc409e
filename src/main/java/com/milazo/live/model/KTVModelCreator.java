/*
 * Rebuilds KTVModel objects from a Parcel through the constructor that reads one, and makes typed
 * arrays for unparceling.
 */
package com.milazo.live.model;

import android.os.Parcel;
import android.os.Parcelable;

final class KTVModelCreator implements Parcelable.Creator {
    @Override
	public final Object createFromParcel(Parcel parcel) {
        return new KTVModel(parcel);
    }

    @Override
	public final Object[] newArray(int size) {
        return new KTVModel[size];
    }
}
