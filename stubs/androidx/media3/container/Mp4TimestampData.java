// Stand-in for media3's Mp4TimestampData (the served 1.4.1 does not fit: its Parcel constructors are not public): only the Parcel constructor, reading three longs.
package androidx.media3.container;

import android.os.Parcel;

public final class Mp4TimestampData {
    private final long creationTimestampSeconds;
    private final long modificationTimestampSeconds;
    private final long timescale;

    public Mp4TimestampData(Parcel in) {
        creationTimestampSeconds = in.readLong();
        modificationTimestampSeconds = in.readLong();
        timescale = in.readLong();
    }
}
