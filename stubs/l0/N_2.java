// Stand-in for an R8-renamed progressive media period (not served): the fields a seek map sets.
package l0;

public abstract class N_2 {
    public t0.x_2 A;
    public Object s;
    public long B;
    public boolean C;
    public boolean S_3;
    public int D;
    public boolean w;
    public final SourceInfoListener g;

    public N_2(SourceInfoListener g) {
        this.g = g;
    }

    /** Called when not yet prepared; what it does is the period's own business. */
    public abstract void z();
}
