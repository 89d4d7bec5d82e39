package completion

/** Receives the outcome of one call: a result or an error. */
interface ResultCallback<T> {
    fun setResult(result: T?)

    fun setError(error: Exception)
}
