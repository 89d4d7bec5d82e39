/*
 * Reports true for a null or zero-length CharSequence, and is static for Java callers.
 */
package textutil

object TextChecks {
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
