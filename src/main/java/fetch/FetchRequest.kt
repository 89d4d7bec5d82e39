package fetch

import android.net.Uri

/** What to fetch: the uri, HTTP method (1 = GET), body, headers, byte range from position, cache key and flags. */
class FetchRequest(
    val uri: Uri,
    val httpMethod: Int,
    val httpBody: ByteArray?,
    val httpRequestHeaders: Map<String, String>,
    val position: Long,
    val length: Long,
    val key: String?,
    val flags: Int,
)
