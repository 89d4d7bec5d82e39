package providers

/** Gives its value when asked, not before. */
fun interface LazyValue {
    fun get(): Any?
}
