package cache

import android.content.Context
import engine.Engine

/** The settings a new engine.Engine is built from; each starts at its default. */
class CacheConfigBuilder(context: Context) {
    val context: Context = context.applicationContext ?: context
    var entries: Int = 64
    var count: Int = 4
    var policy: Int = Engine.defaults
    var enabled: Boolean = true
}
