// Stand-in for an R8-renamed HTTP/2 stream (not served): e its send window; c closes it.
package H4;

import java.io.IOException;

public abstract class y_2 {
    public long e;

    /** Closes the stream with code; how is the stream's own business. */
    public abstract void c(b_2 code, IOException cause) throws IOException;
}
