// Stand-in for an R8-renamed service owner (not served): Q0 is its client.
package b0;

public class M_2 {
    public final Client Q0;

    public M_2(Client Q0) {
        this.Q0 = Q0;
    }
}
