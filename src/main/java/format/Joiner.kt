/*
 * Concatenates three strings in order, with no separator between them.
 */
package format

object Joiner {
    @JvmStatic
    fun join(a: String, b: String, c: String): String = a + b + c
}
