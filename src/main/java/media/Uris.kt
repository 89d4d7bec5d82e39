package media

import android.net.Uri
import java.net.URI

object Uris {
    /** Resolves ref against base (RFC 3986); a null or empty ref gives base itself. */
    @JvmStatic
    fun resolve(base: String, ref: String?): Uri =
        Uri.parse(if (ref.isNullOrEmpty()) base else URI(base).resolve(ref).toString())

    @JvmStatic
    fun requireSet(value: Any?, message: String) {
        if (value == null) {
            throw IllegalStateException(message)
        }
    }
}
