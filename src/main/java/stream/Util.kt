/*
 * Names UTF-8 as the default charset for this stream code.
 */
package stream

import java.nio.charset.Charset

object Util {
    @JvmField
    val DEFAULT_CHARSET: Charset = Charsets.UTF_8
}
