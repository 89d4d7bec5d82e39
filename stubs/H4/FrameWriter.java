// Stand-in for the R8-renamed HTTP/2 frame writer held in H4.q_2.w (not served).
package H4;

import java.io.IOException;
import java.io.OutputStream;

public class FrameWriter {
    private final OutputStream out;

    public FrameWriter(OutputStream out) {
        this.out = out;
    }

    /** Writes the SETTINGS ack frame (RFC 7540 6.5: length 0, type 4, flag ACK, stream 0). */
    public void a(D_2 settings) throws IOException {
        out.write(new byte[] {0, 0, 0, 4, 1, 0, 0, 0, 0});
        out.flush();
    }
}
