package shared

import java.util.UUID

/**
 * Returns a new random version-4 UUID in its 36-character string form.
 */
object UuidProvider {
    @JvmStatic
    fun generate(): String = UUID.randomUUID().toString()
}
