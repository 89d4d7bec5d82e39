// Stand-in for media3's MdtaMetadataEntry (the served 1.4.1 does not fit: its Parcel constructors are not public): only the Parcel constructor, reading a key and value.
package androidx.media3.container;

import android.os.Parcel;

public final class MdtaMetadataEntry {
    private final String key;
    private final byte[] value;

    public MdtaMetadataEntry(Parcel in) {
        key = in.readString();
        value = in.createByteArray();
    }
}
