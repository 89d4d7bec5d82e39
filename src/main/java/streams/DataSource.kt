package streams

import java.io.Closeable

interface DataSource : Closeable {
    /** Reads up to count bytes into buffer at offset; -1 at the end of the stream. */
    fun read(buffer: ByteArray, offset: Int, count: Int): Int
}
