// Stand-in for Google Play services' identity-credentials ClearRegistryResponse (the served 16.0.0-alpha08 does not fit, see the README): cleared (1).
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.creators.MultiParcelCreator;

public class ClearRegistryResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClearRegistryResponse> CREATOR = new MultiParcelCreator(10);

    private final boolean cleared;

    public ClearRegistryResponse(boolean cleared) {
        this.cleared = cleared;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing here writes this type; Play services does.
    }
}
