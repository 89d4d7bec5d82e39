/*
 * Reads characters decoded from a byte stream with the given charset. Closing it also closes that
 * stream.
 */
package stream

import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

class FileSource(stream: InputStream, charset: Charset) : Source {
    private val reader = InputStreamReader(stream, charset)

    override fun read(sink: CharArray): Int = reader.read(sink)

    override fun close() = reader.close()
}
