// Stand-in for Google Play services' SafeParcelWriter (not served): writes the field-header format that
// parcelio.ParcelFieldReader reads, so the stand-ins' writeToParcel round-trips through their CREATOR.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import parcelio.ParcelFieldReader;

public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    public static int beginObjectHeader(Parcel parcel) {
        return begin(parcel, ParcelFieldReader.OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finish(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    /** A null value is written as a field of size 0. */
    public static void writeString(Parcel parcel, int id, String value) {
        int start = begin(parcel, id);
        if (value != null) {
            parcel.writeString(value);
        }
        finish(parcel, start);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value) {
        int start = begin(parcel, id);
        if (value != null) {
            parcel.writeByteArray(value);
        }
        finish(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value) {
        int start = begin(parcel, id);
        if (value != null) {
            parcel.writeStringArray(value);
        }
        finish(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        int start = begin(parcel, id);
        if (value != null) {
            parcel.writeBundle(value);
        }
        finish(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        int start = begin(parcel, id);
        if (value != null) {
            value.writeToParcel(parcel, flags);
        }
        finish(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value) {
        int start = begin(parcel, id);
        if (value != null) {
            parcel.writeTypedList(value);
        }
        finish(parcel, start);
    }

    /** Writes a header with the size to follow; returns where the payload starts. */
    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finish(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
