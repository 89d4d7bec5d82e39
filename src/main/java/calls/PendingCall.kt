package calls

/** A call that ExtraCrashReporter's dispatcher runs on its pool, or rejects once the pool has shut down. */
interface PendingCall : Runnable {
    fun reject()
}
