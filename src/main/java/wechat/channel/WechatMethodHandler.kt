/*
 * Serves two roles chosen by mode. As a Provider it supplies an adapter, a bridge or a
 * process-wide Engine. As a Flutter method handler it answers either getOaid or ensureRegistered:
 * mode 0 handles only getOaid, on a background executor, and any other mode handles only
 * ensureRegistered. Every other method call gets notImplemented.
 */
package wechat.channel

import app.dump.HuaweiAdapter
import app.tasks.CallbackTask
import bridge.Bridge
import cache.CacheConfigBuilder
import engine.Engine
import wechat.WxState
import android.content.Context
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import javax.inject.Provider

// The mode selects which object get() supplies and which channel calls are handled.
class WechatMethodHandler(val context: Context, val mode: Int) : MethodChannel.MethodCallHandler, Provider<Any?> {
    override fun get(): Any? {
        when (mode) {
            2 -> return HuaweiAdapter(19)

            3 -> return Bridge(context)

            else -> {
                // The Engine singleton is created once, under the Engine class lock, from a
                // CacheConfigBuilder's values. Every mode except 2 and 3, including 0 and 1,
                // returns it.
                synchronized(Engine::class.java) {
                    if (Engine.instance == null) {
                        val builder = CacheConfigBuilder(context)
                        Engine.instance = Engine(builder.context, builder.entries, builder.count, builder.policy, builder.enabled)
                    }
                    return Engine.instance
                }
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (mode) {
            0 -> if (call.method == "getOaid") {
                // The result is handed to the task, which replies from the executor rather than
                // the calling thread.
                BackgroundExecutor.executor.execute(CallbackTask(9, context, result))
            } else {
                result.notImplemented()
            }

            else -> when (call.method) {
                "ensureRegistered" -> {
                    try {
                        val api = WXAPIFactory.createWXAPI(context.applicationContext, "YOUR_WECHAT_APP_ID")
                        // The registration outcome and the API object are stored in WxState.
                        val registered = api.registerApp("YOUR_WECHAT_APP_ID")
                        WxState.registered = registered
                        WxState.api = api
                        // If WxState.api is null, the reply reports installed as false and
                        // supportApi as 0.
                        result.success(
                            mapOf(
                                "registered" to registered,
                                "installed" to (WxState.api?.isWXAppInstalled() ?: false),
                                "supportApi" to (WxState.api?.getWXAppSupportAPI() ?: 0),
                            ),
                        )
                    } catch (exception: Throwable) {
                        // Any throwable, including errors, becomes a channel error whose details
                        // are the exception's class name.
                        result.error("WECHAT_REGISTER_FAILED", exception.message, exception.javaClass.name)
                    }
                }

                else -> result.notImplemented()
            }
        }
    }
}
