// Stand-in for Google Play services' identity-credentials CreateCredentialResponse (the served 16.0.0-alpha08 does not fit, see the README): type (1), data (2).
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.creators.MultiParcelCreator;

public class CreateCredentialResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CreateCredentialResponse> CREATOR = new MultiParcelCreator(12);

    private final Bundle data;
    private final String type;

    public CreateCredentialResponse(Bundle data, String type) {
        this.data = data;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing here writes this type; Play services does.
    }
}
