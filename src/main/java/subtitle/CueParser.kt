package subtitle

import media.ResultConsumer

interface CueParser {
    /** Decodes length bytes of buffer from offset and passes the cues found to output. */
    fun decodeFrames(buffer: ByteArray, offset: Int, length: Int, options: ParseOptions?, output: ResultConsumer)

    fun getVersion(): Int
}
