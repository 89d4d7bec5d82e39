// Stand-in for an R8-renamed chunk source (not served): b holds the loaders.
package f0;

public class l_2 {
    public final Loaders b;

    public l_2(Loaders b) {
        this.b = b;
    }
}
