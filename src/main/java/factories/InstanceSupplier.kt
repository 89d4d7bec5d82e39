/*
 * Functional interface that supplies an object, or null, each time get is called.
 */
package factories

fun interface InstanceSupplier {
    fun get(): Any?
}
