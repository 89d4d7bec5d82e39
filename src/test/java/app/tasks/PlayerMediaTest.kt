/*
 * Feeds player, period and loader targets through CallbackTask, then checks the fields they are
 * left with and what their overridden hooks record in got. A timeline update reaches H only once
 * the pending count in D drops to zero. It then carries the reason and discontinuity saved from
 * earlier updates. The tests also cover seek maps and the chunk and URI messages.
 */
package app.tasks

import Z.E_2
import Z.J_2
import Z.f0_2
import Z.k0_2
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Purpose 3: player and media updates. */
@RunWith(RobolectricTestRunner::class)
class PlayerMediaTest {
    /**
     * The value the player reports for an unset time, matched exactly in the assertions below.
     */
    private val unset = -9_223_372_036_854_775_807L
    private val got = mutableListOf<Any?>()
    private val period = l0.D_2("p1", false)
    private val old = f0_2(k0_2(arrayOf("w0"), mapOf()), period, 0L, 1_000L)

    private fun player(vararg holders: Z.D_2) = object : E_2(old, mutableListOf<Any>(*holders)) {
        override fun H(
            info: f0_2, count: Int, discontinuity: Boolean, reason: Any?,
            position: Long, index: Int, repeat: Boolean,
        ) { got.add(listOf(info, count, discontinuity, reason, position, index, repeat)) }
    }

    @Test fun updatesCountDownThenApplyWithADiscontinuity() {
        val holder = Z.D_2()
        val player = player(holder).apply { D = 2 }
        val new = f0_2(k0_2(arrayOf("w1"), mapOf("p2" to 500L)), l0.D_2("p2", false), 2_000L, 0L)
        // With D at 2, an update of count 1 only lowers D to 1 and saves reason seek and
        // discontinuity true, and H is not called.
        CallbackTask(13, player, J_2(1, true, "seek", old)).run()
        assertEquals(listOf(1, "seek", true), listOf(player.D, player.E, player.F))
        assertEquals(0, got.size)
        // The second update brings D to 0 and applies the new info. The holder gets w1 and the
        // saved flag is cleared. H receives the saved reason and discontinuity, and position 2000
        // + 500 = 2500 from p2's entry.
        CallbackTask(13, player, J_2(1, false, null, new)).run()
        assertEquals("w1", holder.b)
        assertEquals(false, player.F)
        assertEquals(listOf(listOf(new, 1, true, "seek", 2_500L, -1, false)), got)
    }

    @Test fun emptyTimelineResetsAndSamePositionIsNoDiscontinuity() {
        val player = player().apply { D = 1; a0 = 3; b0 = 9L }
        // An equal period id in another object is the same period.
        val new = f0_2(k0_2(arrayOf(), mapOf()), l0.D_2("p1", false), 1_000L, 0L)
        // An empty timeline resets a0 to -1 and b0 to 0, and the position goes out as unset. The
        // equal period means no discontinuity, even though the update asked for one.
        CallbackTask(13, player, J_2(1, true, "seek", new)).run()
        assertEquals(listOf<Any>(-1, 0L), listOf(player.a0, player.b0))
        assertEquals(listOf(listOf(new, 1, false, "seek", unset, -1, false)), got)
    }

    @Test fun seekMapIsApplied() {
        fun seekMap(duration: Long) = object : t0.x_2 {
            override fun l() = duration
            override fun i() = true
        }
        fun period(prepared: Boolean, icy: Any?) = object : l0.N_2({ s, l, d -> got.add(listOf(s, l, d)) }) {
            override fun z() { got += "z" }
        }.apply { w = prepared; s = icy }
        val live = seekMap(unset)
        val first = period(true, null)
        // A prepared period with no icy value keeps the seek map as given and calls its listener
        // at once.
        CallbackTask(21, first, live).run()
        assertSame(live, first.A)
        assertEquals(listOf(unset, true, 7), listOf(first.B, first.C, first.D))
        val second = period(false, "icy")
        // An unprepared period with icy set gets a wrapped seek map with the 5000 duration and
        // runs z instead of the listener.
        CallbackTask(21, second, seekMap(5_000L)).run()
        assertTrue(second.A is t0.p_2)
        assertEquals(listOf(5_000L, false, 1), listOf(second.B, second.C, second.D))
        assertEquals(listOf(listOf(true, true, unset), "z"), got)
    }

    @Test fun valueChunkAndUriReachTheirTargets() {
        fun loader() = object : g0.b_2() {
            override fun c(done: Boolean) { got.add(listOf(this, done)) }
            override fun d(uri: Uri) { got.add(listOf(i, uri)) }
        }
        CallbackTask(12, V.p_2("value"), p0.f_2 { got += it }).run()
        val loaders = arrayOf<Any>(loader(), loader())
        // Index 1 selects the second loader, which is told done is true.
        CallbackTask(19, f0.r_2(f0.Owner(f0.l_2(f0.Loaders(loaders)))), f0.k_2(1)).run()
        val uri = Uri.parse("https://example.com/a.m3u8")
        // i reads false when d runs, even though it was set to true beforehand.
        CallbackTask(20, loader().apply { i = true }, uri).run()
        assertEquals(listOf("value", listOf(loaders[1], true), listOf(false, uri)), got)
    }
}
