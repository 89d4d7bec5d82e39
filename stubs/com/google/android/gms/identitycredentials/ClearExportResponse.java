// Stand-in for Google Play services' identity-credentials ClearExportResponse (the served 16.0.0-alpha08 does not fit, see the README): cleared (1).
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.creators.MultiParcelCreator;

public class ClearExportResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClearExportResponse> CREATOR = new MultiParcelCreator(9);

    private final boolean cleared;

    public ClearExportResponse(boolean cleared) {
        this.cleared = cleared;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing here writes this type; Play services does.
    }
}
