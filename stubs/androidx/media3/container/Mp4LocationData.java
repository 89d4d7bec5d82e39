// Stand-in for media3's Mp4LocationData (the served 1.4.1 does not fit: its Parcel constructors are not public): only the Parcel constructor, reading latitude and longitude.
package androidx.media3.container;

import android.os.Parcel;

public final class Mp4LocationData {
    private final float latitude;
    private final float longitude;

    public Mp4LocationData(Parcel in) {
        latitude = in.readFloat();
        longitude = in.readFloat();
    }
}
