package sockets

import app.crash.report.ExtraCrashReporter
import streams.DataSource
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger

/**
 * The reading half of a kind-5 reporter's socket (holder). Closing it shuts the input down; the
 * socket itself closes once both halves are closed (bits in the reporter's primary counter).
 */
class SocketInput(private val owner: ExtraCrashReporter) : DataSource {
    override fun read(buffer: ByteArray, offset: Int, count: Int): Int =
        (owner.holder as Socket).getInputStream().read(buffer, offset, count)

    override fun close() {
        val socket = owner.holder as Socket
        val closed = (owner.primary as AtomicInteger).getAndUpdate { it or 1 }
        if (closed and 1 != 0) return
        if (closed or 1 == 3) socket.close() else socket.shutdownInput()
    }
}
