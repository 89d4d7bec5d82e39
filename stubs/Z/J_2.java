// Stand-in for an R8-renamed playback-info update (not served).
package Z;

public class J_2 {
    public final int a;
    public final boolean c;
    public final Object d;
    public final Object e;

    public J_2(int a, boolean c, Object d, Object e) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
