// Stand-in for media3's MdtaMetadataEntry (not served): only the Parcel constructor, reading a key and value.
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
