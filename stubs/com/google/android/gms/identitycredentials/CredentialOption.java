// Stand-in for Google Play services' identity-credentials CredentialOption (the served 16.0.0-alpha08 does not fit, see the README): type (1), retrievalData (2), queryData (3), matcher (4), requestType (5), protocolType (6).
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.creators.MultiParcelCreator;

public class CredentialOption extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialOption> CREATOR = new MultiParcelCreator(13);

    private final String type;
    private final Bundle retrievalData;
    private final Bundle queryData;
    private final String matcher;
    private final String requestType;
    private final String protocolType;

    public CredentialOption(String type, Bundle retrievalData, Bundle queryData, String matcher, String requestType, String protocolType) {
        this.type = type;
        this.retrievalData = retrievalData;
        this.queryData = queryData;
        this.matcher = matcher;
        this.requestType = requestType;
        this.protocolType = protocolType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing here writes this type; Play services does.
    }
}
