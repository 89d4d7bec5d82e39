/*
 * Null-tolerant emptiness test: true for null or for any zero-length character sequence.
 */
package app.crash.report

object StringChecks {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}
