package oaid

import android.os.Handler
import android.os.Looper
import app.tasks.CallbackTask
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

/** Process-wide state of the OAID lookup (CallbackTask variants 9 to 11). */
object OaidChannel {
    @Volatile
    var libraryLoaded: Boolean = false

    @Volatile
    var certificateInitialized: Boolean = false

    val certificateLock = Any()

    /** Replies go to Flutter on the main thread. */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Answers the call once: whichever of listener, timeout or failure comes first wins, and the
     * later ones change nothing.
     */
    fun complete(finished: AtomicBoolean, callback: MethodChannel.Result, oaid: String?) {
        if (finished.compareAndSet(false, true)) {
            handler.post(if (oaid != null) CallbackTask(11, callback, oaid) else OaidResultTask(callback, 0))
        }
    }
}
