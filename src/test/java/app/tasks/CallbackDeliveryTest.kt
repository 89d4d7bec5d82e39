/*
 * Checks which callback method each task kind calls and whether delivery goes through the
 * executor. The executor records each runnable before running it inline, so ran counts executor
 * hops while delivery stays synchronous and the order of got is fixed.
 */
package app.tasks

import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test
import u.m_2

/** Purpose 1: results and errors reach the callback, directly or through the owner's executor. */
@Suppress("UNCHECKED_CAST")
class CallbackDeliveryTest {
    private val got = mutableListOf<Any?>()
    private val cb = object : u.e_2<Any?, Any?> {
        override fun onResult(result: Any?) { got += result }
        override fun onError(error: Any?) { got += error }
    }
    private val typed = cb as u.e_2<m_2, v.e_2>
    private val ran = mutableListOf<Runnable>()
    private val executor = Executor { ran += it; it.run() }

    @Test fun eachVariantDeliversItsValue() {
        val ok = m_2()
        val err = v.e_2()
        val i = v.i_2()
        val f = v.f_2()
        val b = B.g_2(typed, executor)
        val d = D.b_2(typed, executor)
        // Pairs each kind and target with the value sent. These CallbackTask kinds reach cb
        // without using the executor, as the zero count of ran below confirms.
        listOf(0 to cb, 1 to cb, 2 to b, 3 to b, 5 to d, 7 to d, 8 to d, 25 to cb)
            .zip(listOf(err, ok, err, ok, err, ok, i, err))
            .forEach { (task, value) -> CallbackTask(task.first, task.second, value).run() }
        assertEquals(0, ran.size)
        TaskDispatcher(executor, cb, err, 0).a()
        TaskDispatcher(executor, cb, ok, 1).a()
        TaskDispatcher(executor, cb, f, 2).a()
        SettingsTask(1, executor, cb).a()
        SettingsTask(2, b, ok).a()
        SettingsTask(3, d, ok).a()
        // The last six values come from the dispatcher and settings tasks, each passing once
        // through the executor; SettingsTask kind 1 delivers null.
        assertEquals(listOf(err, ok, err, ok, err, ok, i, err, err, ok, f, null, ok, ok), got)
        assertEquals(6, ran.size)
    }

    @Test fun refHoldersHandOverTheirError() {
        val err = v.e_2()
        val ref = Ref.ObjectRef<v.e_2>().apply { element = err }
        // Kinds 4, 6 and 26 unwrap the ObjectRef and deliver its element.
        CallbackTask(4, B.g_2(typed, executor), ref).run()
        CallbackTask(6, D.b_2(typed, executor), ref).run()
        CallbackTask(26, cb, ref).run()
        assertEquals(listOf(err, err, err), got)
    }
}
