/*
 * Resolves URI references against a base URI, normalising dot segments in paths, and offers a null
 * check that throws IllegalStateException.
 */
package media

import android.net.Uri

object Uris {
    /** Resolves ref against base as RFC 3986 (section 5.2) does; a null or empty ref gives base itself. */
    @JvmStatic
    fun resolve(base: String, ref: String?): Uri {
        if (ref.isNullOrEmpty()) {
            return Uri.parse(base)
        }
        val baseUri = Uri.parse(base)
        val reference = Uri.parse(ref)
        val path = reference.encodedPath.orEmpty()
        // A reference with its own scheme or authority is kept. It takes the base scheme only when
        // it has none, and only its path is normalised.
        if (reference.scheme != null || reference.encodedAuthority != null) {
            return reference.buildUpon().scheme(reference.scheme ?: baseUri.scheme)
                .encodedPath(removeDotSegments(path)).build()
        }
        // In this and the later branches, the fragment comes only from the reference, so a
        // reference without one clears the base's fragment.
        val target = baseUri.buildUpon().encodedFragment(reference.encodedFragment)
        // An empty path keeps the base path. It also keeps the base query unless the reference
        // brings its own.
        if (path.isEmpty()) {
            return target.encodedQuery(reference.encodedQuery ?: baseUri.encodedQuery).build()
        }
        val basePath = baseUri.encodedPath.orEmpty()
        // Example: base path /a/b/c with reference d/e merges to /a/b/d/e. A base with an
        // authority and an empty path gives /d/e.
        val merged = when {
            path.startsWith("/") -> path
            baseUri.encodedAuthority != null && basePath.isEmpty() -> "/$path"
            else -> basePath.substring(0, basePath.lastIndexOf('/') + 1) + path
        }
        // Only the reference's query is used here; the base query is dropped.
        return target.encodedPath(removeDotSegments(merged)).encodedQuery(reference.encodedQuery).build()
    }

    /** Drops "." segments, and each ".." with the segment before it (RFC 3986, section 5.2.4). */
    private fun removeDotSegments(path: String): String {
        val segments = path.split('/')
        val kept = ArrayList<String>()
        for ((index, segment) in segments.withIndex()) {
            when (segment) {
                "." -> {}
                ".." -> if (kept.size > 1) kept.removeAt(kept.lastIndex)
                else -> kept.add(segment)
            }
            // A trailing "." or ".." leaves a final slash, so "/a/b/.." becomes "/a/".
            if (index == segments.lastIndex && (segment == "." || segment == "..")) {
                kept.add("")
            }
        }
        return kept.joinToString("/")
    }

    @JvmStatic
    fun requireSet(value: Any?, message: String) {
        if (value == null) {
            throw IllegalStateException(message)
        }
    }
}
