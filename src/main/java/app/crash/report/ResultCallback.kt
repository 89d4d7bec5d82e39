/*
 * Callback contract: success carries a result, setError an error object with an optional message.
 */
package app.crash.report

interface ResultCallback {
    fun success(result: Any?)

    fun setError(error: Any?, message: String?)
}
