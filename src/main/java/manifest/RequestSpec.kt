/*
 * Pairs an optional file name, read through fileName(), with a list of Part objects.
 */
package manifest

class RequestSpec(private val fileName: String?, val parts: List<Part>) {
    fun fileName(): String? = fileName
}
