package parcelio;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Reads the field-header format. A header int carries the id in its low 16 bits and the payload
 * size in its high 16 bits; high bits 0xFFFF mean the size follows as the next int. An object is
 * one header with id {@link #OBJECT_HEADER} whose size covers all its fields. A field of size 0
 * reads as null.
 */
public final class ParcelFieldReader {
    public static final int OBJECT_HEADER = 0x4F45;

    private ParcelFieldReader() {
    }

    /** Reads the object header and returns the position where the object's fields end. */
    public static int readObjectEnd(Parcel parcel) {
        int header = parcel.readInt();
        int size = readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        if ((char) header != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Object size " + size + " runs past the data at " + start);
        }
        return end;
    }

    /** Returns the payload size of the field and leaves the position at the payload. */
    public static int readFieldSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readFieldSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void checkAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Object ends at " + end + " but was read to " + parcel.dataPosition());
        }
    }

    public static int readInt(Parcel parcel, int header) {
        requireSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        requireSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static String readString(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readString);
    }

    public static byte[] readByteArray(Parcel parcel, int header) {
        return read(parcel, header, Parcel::createByteArray);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return read(parcel, header, Parcel::readBundle);
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return read(parcel, header, creator::createFromParcel);
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return read(parcel, header, p -> p.createTypedArrayList(creator));
    }

    private static void requireSize(Parcel parcel, int header, int expected) {
        int size = readFieldSize(parcel, header);
        if (size != expected) {
            throw new IllegalArgumentException("Field 0x" + Integer.toHexString((char) header)
                    + " has size " + size + ", expected " + expected);
        }
    }

    /** Reads a payload with reader, then moves to the payload's declared end. */
    private static <T> T read(Parcel parcel, int header, Function<Parcel, T> reader) {
        int size = readFieldSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = reader.apply(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }
}
