// Stand-in for the support library's MediaMetadataCompat (the served support-media-compat 28.0.0 does not fit: its Parcel constructors are not public): only the Parcel constructor, reading a Bundle.
package android.support.v4.media;

import android.os.Bundle;
import android.os.Parcel;

public final class MediaMetadataCompat {
    private final Bundle bundle;

    public MediaMetadataCompat(Parcel in) {
        bundle = in.readBundle(MediaMetadataCompat.class.getClassLoader());
    }
}
