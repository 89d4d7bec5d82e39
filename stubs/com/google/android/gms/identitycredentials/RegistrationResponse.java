// Stand-in for Google Play services' identity-credentials RegistrationResponse (not served): no fields.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import parcel.creators.MultiParcelCreator;

public class RegistrationResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegistrationResponse> CREATOR = new MultiParcelCreator(22);

    public RegistrationResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
