// Stand-in for an R8-renamed lifecycle observer (not served) made of a d.v_2 and its activity.
package d;

public class d_2 {
    private final v_2 owner;
    private final l_2 activity;

    public d_2(v_2 owner, l_2 activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
