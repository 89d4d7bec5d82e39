/*
 * Collects a whole Source into one string by reading 8192-character chunks until read returns a
 * negative count. A zero count simply loops again, and close passes through to the source.
 */
package stream

import java.io.Closeable

/** Reads a whole Source as text. */
class SourceAdapter(private val source: Source) : Closeable {
    fun readText(): String {
        val text = StringBuilder()
        val chunk = CharArray(8192)
        while (true) {
            val count = source.read(chunk)
            if (count < 0) {
                return text.toString()
            }
            text.append(chunk, 0, count)
        }
    }

    override fun close() = source.close()
}
