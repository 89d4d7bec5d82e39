/*
 * Queues delivery of a result or failure on an Executor, chosen by variant through j4.a_2.a:
 * variants 0 and 1 queue CallbackTask 0 and 1, and variant 2 queues FailureDelivery in mode 1.
 */
package app.tasks

import j4.a_2
import java.util.concurrent.Executor
import u.m_2

class TaskDispatcher(
    val fn: Any,
    val arg1: Any,
    val arg2: Any,
    val variant: Int,
) : a_2 {

    override fun a(): Any? = when (variant) {
        0 -> (fn as Executor).execute(
            CallbackTask(0, arg1 as u.e_2<*, *>, arg2),
        )
        1 -> (fn as Executor).execute(
            CallbackTask(
                1,
                arg1 as u.e_2<*, *>,
                arg2 as m_2,
            ),
        )
        2 -> {
            (fn as Executor).execute(
                FailureDelivery(
                    arg1 as u.e_2<*, *>,
                    arg2 as v.f_2,
                    1,
                ),
            )
        }
        else -> {
            // This branch runs on the caller's thread. b!! throws NullPointerException if
            // session.b is null, and a returns whatever g returns.
            val session = fn as A4.d_2
            val response = arg1 as A4.m_2
            val request = arg2 as A4.a_2
            session.b!!.g(
                request.h.d,
                response.a(),
            )
        }
    }
}
