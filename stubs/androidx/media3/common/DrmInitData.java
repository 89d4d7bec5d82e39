// Stand-in for media3's DrmInitData (the served 1.4.1 does not fit: its Parcel constructors are not public): only the Parcel constructor, reading a scheme type.
package androidx.media3.common;

import android.os.Parcel;

public final class DrmInitData {
    private final String schemeType;

    public DrmInitData(Parcel in) {
        schemeType = in.readString();
    }
}
