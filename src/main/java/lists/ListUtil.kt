/*
 * Reads a list's first item, with a default when empty, and its last item.
 */
package lists

object ListUtil {
    @JvmStatic
    fun firstOrDefault(list: List<*>, defaultValue: Any?): Any? = if (list.isEmpty()) defaultValue else list[0]

    @JvmStatic
    fun last(list: List<*>): Any? = list[list.size - 1]
}
