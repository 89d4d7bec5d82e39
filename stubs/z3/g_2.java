// Stand-in for an R8-renamed tab (not served): current state f, and e run after a switch.
package z3;

public class g_2 {
    public f_2 f;
    public final Runnable e;

    public g_2(Runnable e) {
        this.e = e;
    }
}
