package tech.xiangzi.painlessjp

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: runs MainActivity under Robolectric and plays the Dart side. Each call is a line
 * `channel method {json arguments}`, given in -Dcalls (the lines themselves, or a file holding
 * them); each reply is printed. Not a test: it asserts nothing and surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
class CallRunner {

    @Test
    fun run() {
        val given = System.getProperty("calls") ?: return
        val lines = if (File(given).isFile) File(given).readLines() else given.lines()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (line in lines.map { it.trim() }.filter { it.isNotEmpty() }) {
            val parts = line.split(Regex("\\s+"), 3)
            val arguments = toPlain(JSONObject(parts.getOrElse(2) { "{}" }))
            println("$line -> ${call(activity, parts[0], parts[1], arguments)}")
        }
    }

    companion object {
        /** Sends one call through the channel MainActivity registered and waits for its reply. */
        fun call(activity: MainActivity, channel: String, method: String, arguments: Any?, timeoutMillis: Long = 10_000): String {
            var reply: String? = null
            activity.flutterEngine.dartExecutor.send(channel, MethodCall(method, arguments), object : MethodChannel.Result {
                override fun success(result: Any?) {
                    reply = JSONObject.wrap(result)?.toString() ?: "null"
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    reply = "error $errorCode: $errorMessage"
                }

                override fun notImplemented() {
                    reply = "not implemented"
                }
            })
            val deadline = System.currentTimeMillis() + timeoutMillis
            while (reply == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(10)
            }
            return reply ?: "no reply"
        }

        private fun toPlain(value: Any?): Any? = when (value) {
            is JSONObject -> value.keys().asSequence().associateWith { toPlain(value.get(it)) }
            is JSONArray -> (0 until value.length()).map { toPlain(value.get(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
