package httputil

object HttpUtil {
    /** Prefix of this HTTP code's thread names. */
    const val NAME = "Http"
}
