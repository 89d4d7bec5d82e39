// Stand-in for an R8-renamed activity (not served): its lifecycle.
package d;

public class l_2 {
    public final Lifecycle lifecycle;

    public l_2(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
