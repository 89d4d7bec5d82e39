// Stand-in for Google Play services' identity-credentials GetCredentialRequest (the served 16.0.0-alpha08 does not fit, see the README): options (1), data (2), origin (3), resultReceiver (4).
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.creators.MultiParcelCreator;

public class GetCredentialRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetCredentialRequest> CREATOR = new MultiParcelCreator(16);

    private final List<CredentialOption> options;
    private final Bundle data;
    private final String origin;
    private final ResultReceiver resultReceiver;

    public GetCredentialRequest(List<CredentialOption> options, Bundle data, String origin, ResultReceiver resultReceiver) {
        this.options = options;
        this.data = data;
        this.origin = origin;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing here writes this type; Play services does.
    }
}
