// Stand-in for Google Play services' identity-credentials CreateCredentialHandle (the served 16.0.0-alpha08 does not fit, see the README): pendingIntent (1), response (2).
package com.google.android.gms.identitycredentials;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.creators.MultiParcelCreator;

public class CreateCredentialHandle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CreateCredentialHandle> CREATOR = new MultiParcelCreator(11);

    private final PendingIntent pendingIntent;
    private final CreateCredentialResponse response;

    public CreateCredentialHandle(PendingIntent pendingIntent, CreateCredentialResponse response) {
        this.pendingIntent = pendingIntent;
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing here writes this type; Play services does.
    }
}
