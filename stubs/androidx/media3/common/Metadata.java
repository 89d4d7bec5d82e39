// Stand-in for media3's Metadata (not served): only the Parcel constructor, reading a presentation time.
package androidx.media3.common;

import android.os.Parcel;

public final class Metadata {
    private final long presentationTimeUs;

    public Metadata(Parcel in) {
        presentationTimeUs = in.readLong();
    }
}
