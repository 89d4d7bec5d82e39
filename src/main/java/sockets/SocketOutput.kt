/*
 * Writes and flushes through the output stream of the socket its owner holds, and closes only its
 * own half of that socket.
 */
package sockets

import app.crash.report.ExtraCrashReporter
import streams.DataSink
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger

/** The writing half of a kind-5 reporter's socket; see SocketInput for closing. */
class SocketOutput(private val owner: ExtraCrashReporter) : DataSink {
    override fun write(buffer: ByteArray, offset: Int, count: Int) {
        (owner.holder as Socket).getOutputStream().write(buffer, offset, count)
    }

    override fun flush() {
        (owner.holder as Socket).getOutputStream().flush()
    }

    override fun close() {
        val socket = owner.holder as Socket
        // Bit 2 marks the output closed. If the counter was 1 (input already closed), 1 or 2 gives
        // 3, so the whole socket closes. If it was 0, only the output shuts down. A repeated close
        // finds bit 2 already set and returns.
        val closed = (owner.primary as AtomicInteger).getAndUpdate { it or 2 }
        if (closed and 2 != 0) return
        if (closed or 2 == 3) socket.close() else socket.shutdownOutput()
    }
}
