// Stand-in for Google Play services' FIDO2 ErrorCode (the served 20.1.0 does not fit, see the README): DOMException-style codes, written as a bare int.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.creators.MultiParcelCreator;
import parcel.creators.UnknownCodeException;

public enum ErrorCode implements Parcelable {
    NOT_SUPPORTED_ERR(9),
    INVALID_STATE_ERR(11),
    SECURITY_ERR(18),
    NETWORK_ERR(19),
    ABORT_ERR(20),
    TIMEOUT_ERR(23),
    UNKNOWN_ERR(28),
    NOT_ALLOWED_ERR(35);

    public static final Parcelable.Creator<ErrorCode> CREATOR = new MultiParcelCreator(2);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public static ErrorCode toErrorCode(int code) throws UnknownCodeException {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        throw new UnknownCodeException(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing here writes this type; Play services does.
    }
}
