// Stand-in for an R8-renamed HTTP/2 connection (not served): the fields the settings tasks use.
package H4;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

public class q_2 {
    public final Listener a;
    public final String c;
    public final FrameWriter w;
    public D_2 r;
    public final Map<Integer, y_2> b;
    public final Executor j;

    public q_2(Listener a, String c, FrameWriter w, D_2 r, Map<Integer, y_2> b, Executor j) {
        this.a = a;
        this.c = c;
        this.w = w;
        this.r = r;
        this.b = b;
        this.j = j;
    }

    /** Closes the connection: every open stream is closed with streamCode. */
    public void a(b_2 connectionCode, b_2 streamCode, IOException cause) {
        for (y_2 stream : b.values()) {
            try {
                stream.c(streamCode, cause);
            } catch (IOException ignored) {
                // The connection is closing anyway.
            }
        }
    }
}
