/*
 * Clamps an integer into a range and compares two values, null-safely, with equals.
 */
package media

object MediaUtil {
    @JvmStatic
    fun constrain(value: Int, min: Int, max: Int): Int = Math.max(min, Math.min(value, max))

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b
}
