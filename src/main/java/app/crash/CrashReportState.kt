package app.crash

import android.content.Context
import app.util2.SdkHelper

/**
 * The channel handler's name for SdkHelper's context and closeBugly: the context is
 * SdkHelper.appContext itself, so closeBugly sees the one initBugly set.
 */
object CrashReportState {
    var context: Context?
        get() = SdkHelper.appContext
        set(value) {
            SdkHelper.appContext = value
        }

    fun closeBugly() = SdkHelper.closeBugly()
}
