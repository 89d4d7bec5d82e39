// Stand-in for the R8-renamed type of f0.l_2.b (not served): d holds one g0.b_2 per index.
package f0;

public class Loaders {
    public final Object[] d;

    public Loaders(Object[] d) {
        this.d = d;
    }
}
