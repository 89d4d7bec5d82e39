package collections

object CollectionUtil {
    /** A new list with the collection's items in iteration order. */
    @JvmStatic
    fun toList(items: Collection<*>): List<Any?> = ArrayList<Any?>(items)
}
