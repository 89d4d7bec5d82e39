// Stand-in for an R8-renamed request (not served): h.d is its key.
package A4;

public class a_2 {
    public final Target h;

    public a_2(Target h) {
        this.h = h;
    }
}
