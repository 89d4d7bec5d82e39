// Stand-in for the R8-renamed HTTP/2 connection listener held in H4.q_2.a (not served).
package H4;

import java.io.IOException;

public interface Listener {
    void c(y_2 stream) throws IOException;

    void a(q_2 connection, D_2 settings);
}
