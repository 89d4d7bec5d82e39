// Stand-in for an R8-renamed tab state (not served): b runs on entry, a its transfer, a() its key.
package z3;

public class f_2 {
    public final Runnable b;
    public final Transfer a;
    private final Object key;

    public f_2(Runnable b, Transfer a, Object key) {
        this.b = b;
        this.a = a;
        this.key = key;
    }

    public Object a() {
        return key;
    }
}
