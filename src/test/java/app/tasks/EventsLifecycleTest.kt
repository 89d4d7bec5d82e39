/*
 * Runs CallbackTask against event, handler, callback and tab targets and records in got what each
 * one reaches. Kinds 15 and 23 pass through the analytics collector with a time built from the
 * current period, and kind 22 goes to the listener set. Kind 16 posts only when the client has a
 * handler. Kinds 14, 17, 18 and 24 notify a font callback, a service connection, a listener and a
 * job service. Kinds 27 and 99 change tab state in a fixed order.
 */
package app.tasks

import android.app.job.JobParameters
import android.content.ComponentName
import android.graphics.Typeface
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.core.content.res.ResourcesCompat
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** Purpose 4: events and lifecycle. */
@RunWith(RobolectricTestRunner::class)
class EventsLifecycleTest {
    private val got = mutableListOf<Any?>()

    @Test fun eventsGoThroughTheCollectorAndListeners() {
        // With no period playing, the events go out with no period id.
        for (id in listOf(l0.D_2("p", false), null)) {
            got.clear()
            val collector = object : b0.AnalyticsCollector(b0.PeriodTracker(id)) {
                override fun I(periodId: l0.D_2?) = listOf("time", periodId)
                override fun L(eventTime: Any?, flag: Int, event: Any?) { got.add(listOf(eventTime, flag, event!!::class)) }
            }
            val listeners = b0.Listeners { flag, event -> got.add(listOf(flag, event::class)) }
            val player = b0.o(b0.PlayerHolder(b0.Player(collector, listeners)))
            CallbackTask(15, player, Z.h_2()).run()
            CallbackTask(22, player, S.X_2()).run()
            CallbackTask(23, player, Z.h_2()).run()
            val time = listOf("time", id)
            // Kind 15 arrives with flag 1013 and kind 23 with flag 1020, both carrying the time.
            // Kind 22 skips the collector and reaches the listeners with 25.
            assertEquals(
                listOf(listOf(time, 1013, a0.c_2::class), listOf(25, Z.A_2::class), listOf(time, 1020, B.c_2::class)),
                got,
            )
        }
    }

    @Test fun responseIsPostedOnlyWhenTheClientHasAHandler() {
        val handler = object : Handler(Looper.getMainLooper()) {
            // Overriding sendMessageAtTime records the posted runnable without running the looper.
            override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean = got.add(msg.callback)
        }
        // A client with no handler causes nothing to be posted.
        CallbackTask(16, D2.h_2(b0.M_2(b0.Client(null))), b0.K_2()).run()
        assertEquals(0, got.size)
        CallbackTask(16, D2.h_2(b0.M_2(b0.Client(handler))), b0.K_2()).run()
        assertTrue(got.single() is b0.m_2)
    }

    @Test fun callbacksObserversAndJobsAreTold() {
        val font = object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) { got += typeface }
        }
        CallbackTask(14, font, Typeface.DEFAULT).run()
        val connection = object : com.hihonor.ads.identifier.b_2() {
            override fun onServiceConnected(name: ComponentName?, service: IBinder) { got += service }
            override fun onServiceDisconnected(name: ComponentName?) = Unit
        }
        val binder = Binder()
        // The binder given to the task is the same one that reaches onServiceConnected.
        CallbackTask(17, connection, binder).run()
        CallbackTask(18, d.l_2 { got += it }, d.v_2()).run()
        assertEquals(listOf(Typeface.DEFAULT, binder), got.take(2))
        // Kind 18 passes its listener a d.d_2 instead of the d.v_2 it was given.
        assertTrue(got[2] is d.d_2)
        val service = JobInfoSchedulerService()
        CallbackTask(24, service, Shadow.newInstanceOf(JobParameters::class.java)).run()
        // Kind 24 reports the job as finished to the service.
        assertTrue(shadowOf(service).isJobFinished)
    }

    @Test fun tabSwitchesStateAndTheSetHandlesTheNewTabFirst() {
        val tab = z3.g_2 { got += "e" }
        val next = z3.f_2({ got += tab.f }, null, null)
        // next's callback runs first and sees tab.f still null. Then tab's own callback adds e,
        // and tab.f ends up as next.
        CallbackTask(27, tab, next).run()
        assertEquals(listOf(null, "e"), got)
        assertSame(next, tab.f)
        got.clear()
        val earlier = z3.g_2 {}
        val added = z3.g_2 {}.apply { f = z3.f_2({}, z3.Transfer(z3.e_2 { false }), "key") }
        val set = object : z3.i_2() {
            override fun e(tab: z3.g_2) { got += tab }
        }.apply { e += earlier; f += added; g += "key" }
        CallbackTask(99, set, added).run()
        // The set's e override sees added before earlier. Afterwards f and g are empty and both
        // tabs are in e.
        assertEquals(listOf(added, earlier), got)
        assertEquals(setOf(earlier, added), set.e)
        assertTrue(set.f.isEmpty() && set.g.isEmpty())
    }
}
