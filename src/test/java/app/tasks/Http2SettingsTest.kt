/*
 * Runs SettingsTask and TaskDispatcher against an HTTP/2 connection that writes to any
 * OutputStream. The listener records what it receives and throws on a new stream. The connection
 * records close codes instead of closing. Together these let each test read the whole outcome from
 * events.
 */
package app.tasks

import H4.D_2
import H4.FrameWriter
import H4.Listener
import H4.b_2
import H4.p_2
import H4.q_2
import H4.y_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** Purpose 2: HTTP/2 settings, the new-stream listener, the function and the session. */
class Http2SettingsTest {
    private val events = mutableListOf<Any?>()
    private val listener = object : Listener {
        override fun c(stream: y_2) {
            events += stream
            throw IOException("listener")
        }
        override fun a(connection: q_2, settings: D_2) { events += settings }
    }

    private fun stream() = object : y_2() {
        override fun c(code: b_2, cause: IOException?) { events += code }
    }

    /**
     * The connection starts with setting 4 at 100 and runs executor work inline, so every effect
     * is visible by the time a() returns.
     */
    private fun connection(out: OutputStream, vararg streams: y_2) = object : q_2(
        listener,
        "conn",
        FrameWriter(out),
        D_2().apply { values[4] = 100 },
        streams.withIndex().associate { it.index to it.value },
        Executor { it.run() },
    ) {
        override fun a(connectionCode: b_2, streamCode: b_2, cause: IOException?) {
            events.add(listOf(connectionCode, streamCode))
        }
    }

    @Test fun settingsAreMergedHandedToTheListenerAckedAndWidenStreams() {
        val out = ByteArrayOutputStream()
        val stream = stream()
        val conn = connection(out, stream)
        // Kind 5 merges 150 over 100 for setting 4 and adds setting 3.
        SettingsTask(5, p_2(conn), D_2().apply { values[4] = 150; values[3] = 10 }).a()
        assertEquals(mapOf(3 to 10, 4 to 150), conn.r.values)
        // The listener receives the merged settings object, conn.r.
        assertEquals(listOf<Any?>(conn.r), events)
        // The nine bytes are an empty SETTINGS frame with the ACK flag, on stream 0.
        assertArrayEquals(byteArrayOf(0, 0, 0, 4, 1, 0, 0, 0, 0), out.toByteArray())
        // Open streams grow by the change in setting 4: 150 - 100 = 50.
        assertEquals(50L, stream.e)
    }

    @Test fun failedAckWriteClosesWithProtocolError() {
        val conn = connection(object : OutputStream() {
            override fun write(b: Int) = throw IOException("write")
        })
        SettingsTask(5, p_2(conn), D_2()).a()
        // The listener hears the settings first, and the failed ack write then closes with
        // PROTOCOL_ERROR as both codes.
        assertEquals(listOf(conn.r, listOf(b_2.PROTOCOL_ERROR, b_2.PROTOCOL_ERROR)), events)
    }

    @Test fun listenerIOExceptionClosesTheStream() {
        val stream = stream()
        SettingsTask(4, connection(ByteArrayOutputStream()), stream).a()
        // Kind 4 passes the stream to the listener, and the IOException it throws closes that
        // stream with PROTOCOL_ERROR.
        assertEquals(listOf(stream, b_2.PROTOCOL_ERROR), events)
    }

    @Test fun functionAndSessionPassTheirValuesOn() {
        val ref = Ref.ObjectRef<Any>().apply { element = "value" }
        SettingsTask(0, j4.l_2<Any?, Any?> { events.add(it) }, ref).a()
        val session = A4.d_2 { key, body -> events.add(listOf(key, body)) }
        // Dispatcher kind 3 hands the body to the session under the target's key.
        TaskDispatcher(session, A4.m_2("body"), A4.a_2(A4.Target("key")), 3).a()
        assertEquals(listOf("value", listOf("key", "body")), events)
    }
}
