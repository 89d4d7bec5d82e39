/*
 * Byte output that can be written in slices, flushed and closed.
 */
package streams

import java.io.Closeable

interface DataSink : Closeable {
    fun write(buffer: ByteArray, offset: Int, count: Int)

    fun flush()
}
