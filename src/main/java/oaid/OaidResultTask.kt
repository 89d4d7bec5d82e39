package oaid

import io.flutter.plugin.common.MethodChannel

/** Kind 0 answers the OAID call with null. */
class OaidResultTask(private val callback: MethodChannel.Result, private val kind: Int) : Runnable {
    override fun run() {
        callback.success(null)
    }
}
