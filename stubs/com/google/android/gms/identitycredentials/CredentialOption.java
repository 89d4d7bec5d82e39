// Stand-in for Google Play services' identity-credentials CredentialOption (not served): type (1), retrievalData (2), queryData (3), matcher (4), requestType (5), protocolType (6).
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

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
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, type);
        SafeParcelWriter.writeBundle(parcel, 2, retrievalData);
        SafeParcelWriter.writeBundle(parcel, 3, queryData);
        SafeParcelWriter.writeString(parcel, 4, matcher);
        SafeParcelWriter.writeString(parcel, 5, requestType);
        SafeParcelWriter.writeString(parcel, 6, protocolType);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
