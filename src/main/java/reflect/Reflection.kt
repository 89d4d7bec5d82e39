package reflect

import java.lang.reflect.Method

object Reflection {
    /** Throwable.addSuppressed, or null where the runtime has none. */
    @JvmField
    val addSuppressedMethod: Method? =
        try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
        } catch (e: NoSuchMethodException) {
            null
        }
}
