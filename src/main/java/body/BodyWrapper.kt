package body

import http.Request

/** A body that keeps only the media type and length of another. */
class BodyWrapper(private val mediaType: String?, private val contentLength: Long) : Request.Body {
    override fun mediaType(): String? = mediaType

    override fun contentLength(): Long = contentLength
}
