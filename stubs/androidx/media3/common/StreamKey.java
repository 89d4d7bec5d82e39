// Stand-in for media3's StreamKey (the served 1.4.1 does not fit: its Parcel constructors are not public): only the Parcel constructor, reading three indexes.
package androidx.media3.common;

import android.os.Parcel;

public final class StreamKey {
    public final int periodIndex;
    public final int groupIndex;
    public final int streamIndex;

    public StreamKey(Parcel in) {
        periodIndex = in.readInt();
        groupIndex = in.readInt();
        streamIndex = in.readInt();
    }
}
