package app.tasks

/**
 * Hands an empty result (null) to the callback, on the thread that runs it.
 */
@Suppress("UNCHECKED_CAST")
class ResultDelivery(
    val callback: u.e_2<*, *>,
    val variant: Int,
) : Runnable {

    override fun run() {
        (callback as u.e_2<Any?, Any?>).onResult(null)
    }
}
