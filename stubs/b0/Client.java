// Stand-in for the R8-renamed type of b0.M_2.Q0 (not served): a is its handler, if any.
package b0;

import android.os.Handler;

public class Client {
    public final Handler a;

    public Client(Handler a) {
        this.a = a;
    }
}
