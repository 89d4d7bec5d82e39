package httputil

import java.util.TimeZone

object HttpUtil {
    /** Prefix of this HTTP code's thread names. */
    const val NAME = "Http"

    @JvmField
    val UTC: TimeZone = TimeZone.getTimeZone("GMT")
}
