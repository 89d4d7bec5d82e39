/*
 * Converts between bytes and Base64 text with Android's codec, adding no line breaks.
 */
package codec;

import android.util.Base64;

public class Base64Codec {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
