package app.tasks

/**
 * Hands the failure to the callback's onError, on the thread that runs it.
 */
@Suppress("UNCHECKED_CAST")
class FailureDelivery(
    val callback: u.e_2<*, *>,
    val failure: v.f_2,
    val variant: Int,
) : Runnable {

    override fun run() {
        (callback as u.e_2<Any?, Any?>).onError(failure)
    }
}
