package engine

import android.content.Context

/** The engine WechatMethodHandler.get() shares; one instance per process. */
class Engine(val context: Context, val entries: Int, val count: Int, val policy: Int, val enabled: Boolean) {
    companion object {
        /** The cache policy of an engine whose builder sets none. */
        const val defaults: Int = 0

        @JvmStatic
        @Volatile
        var instance: Engine? = null
    }
}
