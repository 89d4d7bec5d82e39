// Stand-in for an R8-renamed HTTP/2 reader callback (not served): b is its connection.
package H4;

public class p_2 {
    public final q_2 b;

    public p_2(q_2 b) {
        this.b = b;
    }
}
