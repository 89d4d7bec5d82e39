package shared

import com.google.android.gms.common.api.Status
import completion.ResultCallback

object CallbackDispatcher {
    /** A success status hands the value to the callback; any other fails it with the status code and message. */
    @JvmStatic
    fun deliver(status: Status, value: Any?, callback: ResultCallback<*>) {
        @Suppress("UNCHECKED_CAST")
        val target = callback as ResultCallback<Any?>
        if (status.isSuccess) {
            target.setResult(value)
        } else {
            target.setError(Exception("${status.statusCode}: ${status.statusMessage}"))
        }
    }
}
