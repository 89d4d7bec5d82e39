// Stand-in for media3's Metadata (the served 1.4.1 does not fit: its Parcel constructors are not public): only the Parcel constructor, reading a presentation time.
package androidx.media3.common;

import android.os.Parcel;

public final class Metadata {
    private final long presentationTimeUs;

    public Metadata(Parcel in) {
        presentationTimeUs = in.readLong();
    }
}
