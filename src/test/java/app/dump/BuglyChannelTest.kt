/*
 * Drives the bugly channel end to end through a real MainActivity. Each test sends method calls on
 * the engine's executor, then reads the reply, the static crash state and the JSON records written
 * under filesDir/bugly/crashes. The tests cover the input limits of initBugly and its ignoring of
 * repeat calls, the capture of logged lines into caught-exception records, the teardown done by
 * closeBugly, and the H5 crash path through ExtraCrashReporter.
 */
package app.dump

import app.crash.report.ExtraCrashReporter
import app.report.CrashModule
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.Delayed
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tech.xiangzi.painlessjp.MainActivity

/** The bugly channel as MainActivity registers it. Each test starts from a process that has not run initBugly. */
@RunWith(RobolectricTestRunner::class)
class BuglyChannelTest {
    /**
     * setup runs the activity through create, start and resume, so configureFlutterEngine has
     * registered the channels before any call.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val app = activity.application
    /**
     * Parses each file under bugly/crashes as one JSON record. A missing directory gives an empty
     * list instead of null.
     */
    private val crashes get() = File(app.filesDir, "bugly/crashes").listFiles().orEmpty().map { JSONObject(it.readText()) }

    @Before
    fun resetProcessState() {
        AppState.initialized = false
        AppState.modules.clear()
        CrashModule.instance.initialized = false
        CrashInfoProvider.instance = null
        ModuleManager.instance = null
        BuglyTaskRunner.instance = null
        AsyncTaskHandler.instance = null
        BuglyUtils.callbacksRegistered = false
        ExtraCrashReporter.instance = null
        // Deleting the directory keeps records and the channel file of an earlier test out of this
        // test's assertions.
        File(app.filesDir, "bugly").deleteRecursively()
    }

    /**
     * reply is read right after send, so the helper relies on the handler answering before send
     * returns. "no reply" marks a call that never answered, an error returns its code, and
     * notImplemented returns its own string.
     */
    private fun call(method: String, args: Map<String, Any?> = emptyMap()): Any? {
        var reply: Any? = "no reply"
        activity.flutterEngine.dartExecutor.send("tech.xiangzi.painlessjp/bugly", MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = errorCode }
            override fun notImplemented() { reply = "notImplemented" }
        })
        return reply
    }

    /**
     * In mapOf a later pair overrides an earlier key, so a caller's appId replaces app1.
     */
    private fun init(vararg args: Pair<String, Any?>) = call("initBugly", mapOf("appId" to "app1", *args))

    /**
     * Every post sends message boom and data {k: v}, so only the detail varies between calls.
     */
    private fun post(detail: String?) = call("postCatchedException", mapOf(
        "crash_detail" to detail, "crash_message" to "boom", "crash_type" to " ", "crash_data" to mapOf("k" to "v")))

    /** Waits for the work already posted on the async handler. */
    private fun drain() = AsyncTaskHandler.getInstance().executor.submit {}.get()

    @Test
    fun initBuglySetsCrashInfoCutTo100AndIgnoresASecondCall() {
        // appVersion has 130 characters and channel 101, both over the 100-character limit checked
        // below.
        val reply = init("appVersion" to "v".repeat(130), "channel" to "c".repeat(101), "appPackage" to "p1",
            "deviceId" to "d1", "deviceModel" to "m1", "initDelay" to 60000)
        assertEquals(mapOf("isSuccess" to true, "appId" to "app1", "message" to "Bugly 初始化成功"), reply)
        val info = CrashInfoProvider.get()
        val expected = listOf("app1", "v".repeat(100), "c".repeat(100), "p1", "d1", "m1")
        assertEquals(expected, listOf(info.appId, info.appVersion, info.appChannel, info.packageName, info.deviceId, info.deviceModel))
        // The shortened channel is also written to the bugly/channel file.
        assertEquals("c".repeat(100), File(app.filesDir, "bugly/channel").readText())
        assertTrue(CrashModule.instance.initialized)
        // initDelay 60000 ms leaves one queued task whose remaining delay is still above 50000 ms
        // when read.
        val queued = (AsyncTaskHandler.getInstance().executor as ScheduledThreadPoolExecutor).queue.single()
        assertTrue((queued as Delayed).getDelay(TimeUnit.MILLISECONDS) > 50000)

        // A second init with other values changes nothing, and info keeps the first call's fields.
        init("appId" to "app2", "appVersion" to "2", "channel" to "x")
        assertEquals(expected, listOf(info.appId, info.appVersion, info.appChannel, info.packageName, info.deviceId, info.deviceModel))
    }

    @Test
    fun blankAppIdInitialisesNothing() {
        // The blank appId comes back trimmed to empty with isSuccess false, and no state is set.
        assertEquals(mapOf("isSuccess" to false, "appId" to "", "message" to "Bugly appId不能为空"), init("appId" to " "))
        assertFalse(AppState.initialized)
        assertNull(CrashInfoProvider.get())
        assertFalse(CrashModule.instance.initialized)
    }

    @Test
    fun postCatchedExceptionSavesARecordWithTheLoggedLines() {
        init()
        call("log", mapOf("log_tag" to "T", "log_message" to "kept line", "log_level" to 3))
        call("log", mapOf("log_tag" to "T", "log_message" to "level 6 line", "log_level" to 6))
        // post answers null at once. The record is written on the async handler, which is why
        // drain comes next.
        assertNull(post("E: boom\n  at x.y"))
        drain()
        val record = crashes.single()
        assertEquals(CrashReportData.TYPE_CAUGHT, record.getInt("b"))
        // n and o both hold the message, q holds the whole detail and p its first line.
        assertEquals(listOf("boom", "boom", "E: boom\n  at x.y", "E: boom"), listOf("n", "o", "q", "p").map(record::getString))
        assertTrue(record.getString("B").startsWith(Thread.currentThread().name + "("))
        assertEquals("v", record.getJSONObject("d0").getString("k"))
        // The level 3 line is kept with an I/ prefix, while the level 6 line stays out of the
        // record.
        assertTrue(record.getString("y").contains("I/T: kept line"))
        assertFalse(record.getString("y").contains("level 6 line"))
    }

    @Test
    fun postCatchedExceptionSavesNothingBeforeInitOrWithABlankDetail() {
        // Before init, neither post nor closeBugly fails, and both answer null.
        assertNull(post("E: early"))
        assertNull(call("closeBugly"))
        init()
        // A blank detail is dropped even after init.
        assertNull(post(" "))
        drain()
        assertEquals(emptyList<JSONObject>(), crashes)
    }

    @Test
    fun closeBuglyTearsDownAndLaterPostsAreDropped() {
        init()
        // The manager is fetched before closing so its modules can still be checked after
        // teardown.
        val manager = ModuleManager.getInstance()
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is ReceiverRegistry })
        assertTrue(BuglyUtils.callbacksRegistered)

        assertNull(call("closeBugly"))
        assertFalse(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is ReceiverRegistry })
        assertFalse(BuglyUtils.callbacksRegistered)
        assertFalse((manager.crashMonitor as CrashMonitor).enabled)
        assertFalse((manager.nativeCrashHandler as NativeCrashHandler).enabled)
        assertFalse((manager.reportModule as ReportModule).enabled)
        assertTrue(AsyncTaskHandler.getInstance().executor.isShutdown)

        assertNull(post("E: after close"))
        // Once the executor is shut down, post on the handler returns false, so the channel post
        // above left no record.
        assertFalse(AsyncTaskHandler.getInstance().post {})
        assertEquals(emptyList<JSONObject>(), crashes)
    }

    @Test
    fun h5ReportCrashSavesARecordOfType5() {
        init("channel" to "ch")
        ExtraCrashReporter.init(app)
        // No drain comes before the read, so this record is expected to be on disk when
        // reportCrash returns.
        ExtraCrashReporter.reportCrash(ExtraCrashReporter.instance!!, null, "H5Error", "bad", "line1\nline2", mapOf("a" to "b"))
        val record = crashes.single()
        assertEquals(5, record.getInt("b"))
        // p is the first stack line and f is the channel given to initBugly.
        assertEquals(listOf("H5Error", "bad", "line1", "ch"), listOf("n", "o", "p", "f").map(record::getString))
        assertEquals("b", record.getJSONObject("d0").getString("a"))
    }
}
