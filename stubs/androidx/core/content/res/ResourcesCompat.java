// Stand-in for androidx.core ResourcesCompat (the served 1.13.1 has no static FontCallback.a): only FontCallback and its static lambda a.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {
    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public static void a(FontCallback callback, Typeface typeface) {
            callback.onFontRetrieved(typeface);
        }
    }
}
