// Stand-in for an R8-renamed credentials controller (not served): its callback and executor.
package D;

import java.util.concurrent.Executor;

public class b_2 {
    private final u.e_2<u.m_2, v.e_2> callback;
    private final Executor executor;

    public b_2(u.e_2<u.m_2, v.e_2> callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public u.e_2<u.m_2, v.e_2> e() {
        return callback;
    }

    public Executor f() {
        return executor;
    }
}
