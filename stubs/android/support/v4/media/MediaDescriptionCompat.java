// Stand-in for the support library's MediaDescriptionCompat (the served support-media-compat 28.0.0 does not fit, see the README): only fromMediaDescription, keeping the
// media id and title.
package android.support.v4.media;

import android.media.MediaDescription;

public final class MediaDescriptionCompat {
    public final String mediaId;
    public final CharSequence title;

    private MediaDescriptionCompat(String mediaId, CharSequence title) {
        this.mediaId = mediaId;
        this.title = title;
    }

    public static MediaDescriptionCompat fromMediaDescription(Object description) {
        MediaDescription framework = (MediaDescription) description;
        return new MediaDescriptionCompat(framework.getMediaId(), framework.getTitle());
    }
}
