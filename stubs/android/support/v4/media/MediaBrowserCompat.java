// Stand-in for the support library's MediaBrowserCompat (the served support-media-compat 28.0.0 does not fit: its Parcel
// constructors are not public): only MediaItem's Parcel constructor, reading flags and a media id.
package android.support.v4.media;

import android.os.Parcel;

public final class MediaBrowserCompat {
    public static final class MediaItem {
        private final int flags;
        private final String mediaId;

        public MediaItem(Parcel in) {
            flags = in.readInt();
            mediaId = in.readString();
        }
    }
}
