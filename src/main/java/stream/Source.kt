package stream

import java.io.Closeable

/** Characters read in chunks; read gives -1 at the end. */
interface Source : Closeable {
    fun read(sink: CharArray): Int
}
