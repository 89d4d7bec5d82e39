/*
 * Pins how ExtraCrashReporter behaves for each constructor that builds it: as a preferences
 * editor, an HTTP request builder, a weighted chooser with bans, a bitmap subtitle decoder, a
 * load-event forwarder, a socket wrapper, a call dispatcher, a planner factory and a logger. Each
 * test builds its own reporter and drives it through the methods and public fields that shape
 * uses. The shared fails helper turns an expected argument or state error into its message, so the
 * tests can pin exact texts.
 */
package app.crash.report

import android.content.Context
import android.os.SystemClock
import calls.PendingCall
import logging.Tracer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import persistence.EventRecordStore
import records.ReportRecord
import routing.WeightedOption
import scheduling.DefaultPlanner
import scheduling.WorkPlanner
import source.ChildSourceHost
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener
import subtitle.TimedCues
import sync.SyncGuard
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.ArrayDeque
import java.util.Locale
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.zip.DeflaterOutputStream

@RunWith(RobolectricTestRunner::class)
class ExtraCrashReporterKindsTest {
    /**
     * Robolectric's application, which gives real SharedPreferences and getDir without a device.
     */
    private val ctx: Context = RuntimeEnvironment.getApplication()

    /**
     * Returns null when block completes and the message when it throws IllegalArgumentException or
     * IllegalStateException; any other exception still fails the test, so assertNotNull(fails {
     * ... }) proves one of those two was thrown.
     */
    private fun fails(block: () -> Unit): String? =
        try { block(); null } catch (e: IllegalArgumentException) { e.message } catch (e: IllegalStateException) { e.message }

    @Test
    fun prefsReadRemoveAndCommit() {
        // commit writes synchronously, so the reporter built next already sees a=1 and t=2.
        ctx.getSharedPreferences("p", 0).edit().putString("a", "1").putString("t", "2").commit()
        val r = ExtraCrashReporter(ctx, "p")
        assertEquals("1", r.getString("a"))
        assertEquals("", r.getString("none"))
        r.removeKey("a"); r.removeKey("t"); r.removeKey("")
        // removeKey only queues the change: a still reads 1 until commitEdits applies it.
        assertEquals("1", r.getString("a"))
        r.commitEdits()
        assertEquals("", r.getString("a"))
        assertEquals("2", r.getString("t"))
        // With no Context there are no preferences: the removal and the commit do nothing, and the
        // read gives the empty string.
        val none = ExtraCrashReporter(null as Context?, "p")
        none.removeKey("t"); none.commitEdits()
        assertEquals("", none.getString("t"))
    }

    @Test
    fun requestMethodAndHeaders() {
        // The int 2 and boolean true constructors are expected to behave the same, so every check
        // runs on both.
        for (r in listOf(ExtraCrashReporter(2), ExtraCrashReporter(true))) {
            // POST with no body is refused, and the exact messages are pinned.
            assertEquals("method POST must have a request body.", fails { r.setMethod("POST") })
            assertEquals("method.isEmpty() == true", fails { r.setMethod("") })
            // The refused calls leave the method at its default, GET.
            assertEquals("GET", r.secondary)
            r.setMethod("DELETE")
            assertEquals("DELETE", r.secondary)
            // Names compare without regard to case: x-a replaces X-A, the old pair is dropped and
            // the new one goes after X-B, and the value " 3 " is trimmed to 3.
            r.putString("X-A", "1"); r.putString("X-B", "2"); r.putString("x-a", " 3 ")
            val record = (r.context as ReportRecord).namesAndValues
            assertEquals(listOf("X-B", "2", "x-a", "3"), record)
            // A name with a space, an empty name and a value with a newline are each refused, and
            // the next assertion shows the list is left as it was.
            assertNotNull(fails { r.putString("X B", "4") })
            assertNotNull(fails { r.putString("", "4") })
            assertNotNull(fails { r.putString("X-B", "a\nb") })
            assertEquals(listOf("X-B", "2", "x-a", "3"), record)
        }
    }

    @Test
    fun weightedChoiceBansAndCache() {
        // Kind 7 draws from context. This stub makes every nextInt return draw, so the test
        // controls each roll.
        val r = ExtraCrashReporter(7)
        var draw = 3
        r.context = object : Random() { override fun nextInt(bound: Int) = draw }
        // The bans below show that the second argument is a priority, with lower preferred, since
        // c with 2 wins only after priority 1 is banned. The draws fit the third argument being a
        // weight.
        val a = WeightedOption("a", 1, 3); val b = WeightedOption("b", 1, 1); val c = WeightedOption("c", 2, 9)
        val all = listOf(c, a, b)
        // Priority 1 holds a and b with weights 3 and 1, a total of 4. Draw 3 goes past a's range
        // 0 to 2 and lands on b.
        assertSame(b, r.selectWeighted(all))
        draw = 1
        // Draw 1 would land on a, yet b comes back, because the earlier pick for these options is
        // reused.
        assertSame(b, r.selectWeighted(all))
        // The same options in another order are the same group: the cached pick stands.
        assertSame(b, r.selectWeighted(listOf(b, a, c)))
        // A b of weight 2 makes a different group, so a new roll runs: total 5, and draw 1 falls
        // in a's range 0 to 2.
        assertSame(a, r.selectWeighted(listOf(c, a, WeightedOption("b", 1, 2))))
        val now = SystemClock.elapsedRealtime()
        r.banKey("a", now + 1000)
        assertSame(b, r.selectWeighted(all))
        r.banPriority(1, now + 1000)
        // With priority 1 banned only c is left, so a ban overrides the reused pick.
        assertSame(c, r.selectWeighted(all))
        r.banKey("c", now + 1000)
        // When every option is banned the result is null, not an exception.
        assertNull(r.selectWeighted(all))
        // An expiry equal to now counts as already passed, so these calls lift the bans, as the
        // pick of c that follows shows.
        r.banKey("a", now); r.banKey("c", now); r.banPriority(1, now)
        assertSame(c, r.selectWeighted(listOf(c)))
        assertNull(r.selectWeighted(emptyList()))
        val times = hashMapOf<Any?, Any?>(1 to 5000L, 2 to 5001L)
        // Entries whose time is at or before now are removed: 5000 goes and 5001 stays.
        ExtraCrashReporter.evictExpired(5000L, times)
        assertEquals(setOf(2), times.keys)
    }

    // Palette entry 1 = grey, a 2x1 object of two palette-1 pixels, a 8x4 plane with the object at (4, 1), end.
    private val displaySet = byteArrayOf(
        0x14, 0, 7, 0, 0, 1, -128, -128, -128, -1,
        0x15, 0, 13, 0, 0, 0, -128, 0, 0, 6, 0, 2, 0, 1, 1, 1,
        0x16, 0, 19, 0, 8, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 1,
        -128, 0, 0,
    )

    /**
     * Runs kind 6's decodeFrames from offset to the end and returns what it passed to the
     * callback. The !! fails the test if the callback was never called, so even broken input must
     * produce a TimedCues.
     */
    private fun decode(bytes: ByteArray, offset: Int = 0): TimedCues {
        var out: TimedCues? = null
        ExtraCrashReporter(6).decodeFrames(bytes, offset, bytes.size - offset, null) { out = it }
        return out!!
    }

    @Test
    fun bitmapSubtitleDecodes() {
        // Offset 1 skips the leading 9, which shows decoding starts at the offset and not at index
        // 0.
        val cue = decode(byteArrayOf(9) + displaySet, 1).cues.single()
        assertEquals(listOf(0.5f, 0.25f, 0.25f, 0.25f), listOf(cue.position, cue.line, cue.size, cue.bitmapHeight))
        // Both object pixels take palette entry 1 as an opaque ARGB colour.
        assertEquals(listOf(0xFF808080.toInt(), 0xFF808080.toInt()), listOf(cue.bitmap!!.getPixel(0, 0), cue.bitmap!!.getPixel(1, 0)))
        assertEquals(2, ExtraCrashReporter(6).getVersion())
    }

    @Test
    fun bitmapSubtitleZlibAndCutShort() {
        val zipped = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(displaySet) } }.toByteArray()
        // 0x78 is the usual first byte of a zlib stream, which confirms the input really is
        // compressed.
        assertEquals(0x78, zipped[0].toInt())
        // The compressed bytes decode to the same single cue as the plain ones.
        assertEquals(1, decode(zipped).cues.size)
        // A stream cut in half gives no cues instead of throwing.
        assertEquals(0, decode(zipped.copyOf(zipped.size / 2)).cues.size)
        // The object announces 3 data bytes but 2 arrive; then a display segment longer than the data left.
        val short = displaySet.copyOf()
        short[19] = 7
        assertEquals(0, decode(short).cues.size)
        assertEquals(0, decode(displaySet.copyOf(displaySet.size - 5)).cues.size)
        // Empty input still reaches the callback, with no cues.
        assertEquals(0, decode(ByteArray(0)).cues.size)
    }

    @Test
    fun loadEventsForwardMappedOrDropped() {
        // The host maps every period except hidden to mapped, every time except 5 to time + 100,
        // and every window index to index + 10.
        val period = PeriodId(); val mapped = PeriodId(); val hidden = PeriodId()
        val host = object : ChildSourceHost() {
            override fun mapPeriodId(childId: Any?, periodId: PeriodId) = if (periodId === hidden) null else mapped
            override fun mapTime(time: Long, childId: Any?) = if (time == 5L) 5L else time + 100
            override fun mapWindowIndex(windowIndex: Int, childId: Any?) = windowIndex + 10
        }
        val heard = ArrayList<Any?>()
        host.eventDispatcher.listeners.add(object : SourceEventListener {
            fun add(name: String, w: Int, p: PeriodId?, d: LoadData) { heard.addAll(listOf(name, w, p, d)) }
            override fun onPush(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData) = add("push", windowIndex, periodId, data)
            override fun onEnd(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData) = add("end", windowIndex, periodId, data)
            override fun onData(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData) = add("data", windowIndex, periodId, data)
            override fun onFailure(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, data: LoadData, error: IOException?, wasCanceled: Boolean) = add("failure", windowIndex, periodId, data)
            override fun onHeaders(windowIndex: Int, periodId: PeriodId?, data: LoadData) = add("headers", windowIndex, periodId, data)
            override fun onReset(windowIndex: Int, periodId: PeriodId?, data: LoadData) = add("reset", windowIndex, periodId, data)
        })
        val r = ExtraCrashReporter(host, "child")
        // Both times are 5, which mapTime keeps, so the data forwarded equals the input.
        val same = LoadData(1, 2, null, 0, null, 5, 5)
        r.onPush(1, period, null, same)
        assertEquals(listOf("push", 11, mapped, same), heard)
        heard.clear()
        // A null period id is sent on as null, not mapped.
        r.onEnd(2, null, null, LoadData(1, 2, null, 0, null, 1, 5))
        assertEquals(listOf("end", 12, null), heard.subList(0, 3))
        // Only the first time moves, 1 + 100 = 101, while 5 stays 5, so the forwarded data differs
        // from the input.
        assertEquals(listOf(101L, 5L), (heard[3] as LoadData).let { listOf(it.f, it.g) })
        heard.clear()
        r.onData(1, period, null, same); r.onFailure(1, period, null, same, null, false)
        r.onHeaders(1, period, same); r.onReset(1, period, same)
        assertEquals(listOf("data", "failure", "headers", "reset"), heard.filterIsInstance<String>())
        heard.clear()
        // When mapPeriodId returns null, the event is dropped instead of being sent with a null
        // id.
        r.onPush(1, hidden, null, same); r.onReset(1, hidden, same)
        assertTrue(heard.isEmpty())
    }

    @Test
    fun socketReadsAndWrites() {
        // Port 0 takes any free port, and a backlog of 1 is enough for the single client.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val client = Socket(server.inetAddress, server.localPort)
            // The Socket constructor has already connected, so the accept below returns at once
            // with the peer.
            val r = ExtraCrashReporter(client)
            server.accept().use { peer ->
                r.getSink().write("hi".toByteArray(), 0, 2); r.getSink().flush()
                assertEquals("hi", String(peer.getInputStream().readNBytes(2)))
                peer.getOutputStream().write("ok".toByteArray())
                val buf = ByteArray(2)
                assertEquals(2, r.getSource().read(buf, 0, 2))
                assertEquals("ok", String(buf))
            }
            assertEquals(client.toString(), r.toString())
            // A second close of a half does nothing.
            r.getSource().close(); r.getSource().close(); r.getSink().close()
            // Closing the halves closes the wrapped socket.
            assertTrue(client.isClosed)
        }
    }

    @Test
    fun dispatcherPoolAndInFlightCalls() {
        val r = ExtraCrashReporter(0)
        // The pool is created on the first call and the same instance is returned after that.
        val pool = r.getExecutorService()
        assertSame(pool, r.getExecutorService())
        assertEquals("Http Dispatcher", pool.submit<String> { Thread.currentThread().name }.get())
        val done = CountDownLatch(2)
        // call counts down only when it is rejected and waiting only when it runs, so the latch of
        // 2 needs both to happen.
        val call = object : PendingCall { override fun run() {}; override fun reject() = done.countDown() }
        val waiting = object : PendingCall { override fun run() = done.countDown(); override fun reject() {} }
        assertEquals("Call wasn't in-flight!", fails { r.finishCall(call) })
        (r.primary as ArrayDeque<Any?>).add(waiting)
        r.startCall(call)
        // Finishing call removes it from the in-flight calls and promotes waiting, which runs on
        // the pool and counts down once.
        r.finishCall(call)
        assertNotNull(fails { r.finishCall(call) })
        // waiting is in flight after its promotion, so finishing it succeeds.
        r.finishCall(waiting)
        // Once the pool is shut down, the queued call is promoted but cannot run, so its reject
        // gives the second count.
        pool.shutdown()
        (r.primary as ArrayDeque<Any?>).add(call)
        r.startCall(waiting)
        r.finishCall(waiting)
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun plannerFactoryUsesCurrentValues() {
        // executor is a var read through the lambda, so reassigning it changes what the next get
        // sees.
        var executor = Executor { it.run() }
        val store = object : EventRecordStore {}; val planner = object : WorkPlanner {}; val guard = object : SyncGuard {}
        val r = ExtraCrashReporter({ executor }, { store }, { planner }, { guard })
        val first = r.get() as DefaultPlanner
        executor = Executor {}
        val second = r.get() as DefaultPlanner
        // get builds a new DefaultPlanner on each call and reads every supplier at that moment.
        assertNotSame(first, second)
        assertSame(executor, second.executor)
        assertEquals(listOf(store, planner, guard), listOf(second.store, second.workPlanner, second.guard))
    }

    @Test
    fun logFormatLibraryFileAndResults() {
        val saved = Locale.getDefault()
        // With a German default locale %.1f would print 1,5. The expected 1.5 shows logFormat does
        // not follow the default locale.
        Locale.setDefault(Locale.GERMANY)
        try {
            // This reporter writes nothing under the flutter tag. Only the next reporter's line is
            // expected.
            ExtraCrashReporter(ctx, "p").logFormat("%.1f", 1.5)
            val r = ExtraCrashReporter(0, false)
            r.context = object : Tracer {}
            r.logFormat("%.1f %d", 1.5, 2)
        } finally {
            // The default locale is process-wide, so it is restored even when a call throws.
            Locale.setDefault(saved)
        }
        assertEquals(listOf("1.5 2"), ShadowLog.getLogsForTag("flutter").map { it.msg })
        val lib = ExtraCrashReporter(0).getLibraryFile(ctx)
        // The library file is libflutter.so inside the app's lib directory.
        assertEquals(listOf(ctx.getDir("lib", 0), "libflutter.so"), listOf(lib.parentFile, lib.name))
        val r = ExtraCrashReporter(0)
        val error = RuntimeException()
        r.success("done")
        r.setError(error, "msg")
        // success stores its result in holder. setError puts the error in primary, the code
        // sqlite_error in secondary and the message in context, so one reporter keeps both
        // outcomes.
        assertEquals(listOf("done", error, "sqlite_error", "msg"), listOf(r.holder, r.primary, r.secondary, r.context))
    }
}
