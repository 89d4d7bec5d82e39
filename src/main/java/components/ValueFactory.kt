/*
 * Single-method interface that yields a value, possibly null, each time get is called.
 */
package components

fun interface ValueFactory {
    fun get(): Any?
}
