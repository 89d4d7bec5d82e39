// Stand-in for Google Play services' identity-credentials ExportCredentialsToDeviceSetupResponse (the served 16.0.0-alpha08 does not fit, see the README): data (1).
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.creators.MultiParcelCreator;

public class ExportCredentialsToDeviceSetupResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ExportCredentialsToDeviceSetupResponse> CREATOR = new MultiParcelCreator(15);

    private final Bundle data;

    public ExportCredentialsToDeviceSetupResponse(Bundle data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing here writes this type; Play services does.
    }
}
