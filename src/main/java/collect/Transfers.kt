/*
 * Holds one shared default header map, which is empty and read-only.
 */
package collect

object Transfers {
    @JvmField
    val defaultHeaders: Map<String, String> = emptyMap()
}
