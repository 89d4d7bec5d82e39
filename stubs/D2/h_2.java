// Stand-in for an R8-renamed record (not served): b holds the b0.M_2 it belongs to.
package D2;

public class h_2 {
    public final Object b;

    public h_2(Object b) {
        this.b = b;
    }
}
