/*
 * Parcelable creator that rebuilds TabFragmentHost.SavedState instances from a parcel and
 * allocates typed arrays of them.
 */
package com.milazo.live.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    return new TabFragmentHost.SavedState(parcel, (byte) 0);
  }

  public final Object[] newArray(int size) {
    return new TabFragmentHost.SavedState[size];
  }
}
