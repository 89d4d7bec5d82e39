// Stand-in for Google Play services' identity-credentials RegisterCreationOptionsResponse (not served): no fields.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import parcel.creators.MultiParcelCreator;

public class RegisterCreationOptionsResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RegisterCreationOptionsResponse> CREATOR = new MultiParcelCreator(20);

    public RegisterCreationOptionsResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
