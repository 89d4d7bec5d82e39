package provider

interface Provider<T> {
    fun get(): T
}
