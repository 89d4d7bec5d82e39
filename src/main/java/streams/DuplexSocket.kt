package streams

/** A connection read through its source and written through its sink. */
interface DuplexSocket {
    fun getSource(): DataSource

    fun getSink(): DataSink
}
