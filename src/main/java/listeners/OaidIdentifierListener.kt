package listeners

import app.tasks.CallbackTask
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean
import oaid.OaidChannel

/** Receives the SDK's identifiers: the timeout is cancelled and the call answered with the OAID. */
class OaidIdentifierListener(
    private val timeoutTask: CallbackTask,
    private val finished: AtomicBoolean,
    private val callback: MethodChannel.Result,
) : IIdentifierListener {
    override fun onSupport(supplier: IdSupplier?) {
        OaidChannel.handler.removeCallbacks(timeoutTask)
        OaidChannel.complete(finished, callback, supplier?.oaid)
    }
}
