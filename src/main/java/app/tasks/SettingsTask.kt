/*
 * Performs one of several deferred actions through j4.a_2.a, chosen by variant, and always returns
 * Unit. Variants 2 and 3 hand a result to CallbackTask variant 3 or 7 on the subject's executor.
 * Variants 4 to 6 work on a q_2 connection and its streams: variant 4 passes a stream to a.c, and
 * variant 5 merges received settings and queues variant 6 on connection.j, which passes the merged
 * D_2 to a.a.
 */
package app.tasks

import H4.D_2
import H4.p_2
import H4.q_2
import H4.y_2
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import u.m_2

class SettingsTask(
    val variant: Int,
    val arg1: Any,
    val arg2: Any,
) : j4.a_2 {

    @Suppress("UNCHECKED_CAST")
    override fun a(): Any? {
        when (variant) {
            0 -> (arg1 as j4.l_2<Any?, Any?>).invoke(
                (arg2 as Ref.ObjectRef<*>).element,
            )
            1 -> (arg1 as Executor).execute(
                ResultDelivery(
                    arg2 as u.e_2<*, *>,
                    0,
                ),
            )
            2 -> (arg1 as B.g_2).e().execute(
                CallbackTask(
                    3,
                    arg1,
                    arg2 as m_2,
                ),
            )
            3 -> (arg1 as D.b_2).f().execute(
                CallbackTask(
                    7,
                    arg1,
                    arg2 as m_2,
                ),
            )
            4 -> (arg1 as q_2).run {
                val stream = arg2 as y_2
                // An IOException from a.c is logged with the connection's c and then reported to
                // the stream as PROTOCOL_ERROR; other exception types propagate.
                @Suppress("TooGenericExceptionCaught")
                try {
                    a.c(stream)
                } catch (
                    @Suppress("SwallowedException")
                    exception: IOException,
                ) {
                    K4.f_2.a.j(
                        "Http2Connection.Listener failure for " + c,
                        4,
                        exception,
                    )
                    // Reporting to the stream can itself throw IOException, which is swallowed so
                    // the logged failure stays the original one.
                    try {
                        stream.c(
                            H4.b_2.PROTOCOL_ERROR,
                            exception,
                        )
                    } catch (
                        @Suppress("SwallowedException")
                        failure: IOException,
                    ) {
                        // Ignore failures delivering a protocol failure.
                    }
                }
            }
            5 -> {
                val reader = arg1 as p_2
                val settings = arg2 as D_2
                // ack is an ObjectRef so that the variant 6 task queued below reads the merged
                // settings, which are stored before the task is queued.
                val ack = Ref.ObjectRef<Any?>()
                val connection = reader.b
                val delta: Long
                val streamsToUpdate: Array<y_2>?
                synchronized(connection.w) {
                    synchronized(connection) {
                        val oldValue = connection.r
                        // newValue copies the current settings and then takes the received ones,
                        // so received entries override and all others keep their old values.
                        val newValue = D_2()
                        newValue.b(oldValue)
                        newValue.b(settings)
                        ack.element = newValue
                        // delta is the change in a() across the merge; for example, 65,535 before
                        // and 100,000 after give 34,465, which is later added to every stream's e.
                        // Streams are collected only when delta is nonzero and b has entries.
                        delta =
                            newValue.a().toLong() - oldValue.a()
                        streamsToUpdate = if (delta != 0L && connection.b.isNotEmpty()) {
                            connection.b.values.toTypedArray()
                        } else {
                            null
                        }
                        connection.r = ack.element as D_2
                        D4.c_2.b(
                            connection.j,
                            connection.c + " onSettings",
                            SettingsTask(
                                6,
                                connection,
                                ack,
                            ),
                        )
                    }
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        // w.a runs while w is still locked but after the connection lock is
                        // released. An IOException fails the connection with PROTOCOL_ERROR for
                        // both codes.
                        connection.w.a(ack.element as D_2)
                    } catch (
                        @Suppress("SwallowedException")
                        failure: IOException,
                    ) {
                        connection.a(
                            H4.b_2.PROTOCOL_ERROR,
                            H4.b_2.PROTOCOL_ERROR,
                            failure,
                        )
                    }
                }
                // Streams are updated after all connection locks are released, each one under its
                // own monitor, which notifyAll requires. Waiters are woken only when delta
                // increased e.
                streamsToUpdate?.forEach { stream ->
                    synchronized(stream) {
                        stream.e += delta
                        if (delta > 0L) {
                            (stream as Object)
                                .notifyAll()
                        }
                    }
                }
            }
            else -> (arg1 as q_2).run {
                // Variant 6, queued by variant 5: by the time this runs, arg2's element already
                // holds the merged D_2.
                a.a(this, (arg2 as Ref.ObjectRef<*>)
                    .element as D_2)
            }
        }
        return Unit
    }
}
