// Stand-in for Google Play services' identity-credentials ClearExportResponse (not served): cleared (1).
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import parcel.creators.MultiParcelCreator;

public class ClearExportResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClearExportResponse> CREATOR = new MultiParcelCreator(9);

    private final boolean cleared;

    public ClearExportResponse(boolean cleared) {
        this.cleared = cleared;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, cleared);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
