package wechat.channel

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs channel work that must leave the main thread, such as the OAID lookup. */
object BackgroundExecutor {
    @JvmField
    val executor: Executor = Executors.newCachedThreadPool()
}
