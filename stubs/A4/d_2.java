// Stand-in for an R8-renamed session (not served): b takes responses, when there is one.
package A4;

public class d_2 {
    public final ResponseSink b;

    public d_2(ResponseSink b) {
        this.b = b;
    }
}
