// Stand-in for R8-renamed playback info (not served): timeline a, period id b, positions d and s.
package Z;

public class f0_2 {
    public final k0_2 a;
    public final l0.D_2 b;
    public final long d;
    public final long s;

    public f0_2(k0_2 a, l0.D_2 b, long d, long s) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.s = s;
    }
}
