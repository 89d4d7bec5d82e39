// Stand-in for an R8-renamed chunk-loader callback (not served): c reaches the loaders.
package f0;

public class r_2 {
    public final Owner c;

    public r_2(Owner c) {
        this.c = c;
    }
}
