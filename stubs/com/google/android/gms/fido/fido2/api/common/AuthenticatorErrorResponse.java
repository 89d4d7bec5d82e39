// Stand-in for Google Play services' FIDO2 AuthenticatorErrorResponse (the served 20.1.0 does not fit, see the README): error code (2), message (3), internal code (4).
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import parcel.creators.MultiParcelCreator;

public class AuthenticatorErrorResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthenticatorErrorResponse> CREATOR = new MultiParcelCreator(1);

    public final String errorMessage;
    public final int errorCode;
    public final int internalErrorCode;

    public AuthenticatorErrorResponse(String errorMessage, int errorCode, int internalErrorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.internalErrorCode = internalErrorCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing here writes this type; Play services does.
    }
}
