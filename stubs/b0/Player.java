// Stand-in for the R8-renamed player reached as b0.o.b.a (not served): collector q, listeners l.
package b0;

public class Player {
    public final AnalyticsCollector q;
    public final Listeners l;

    public Player(AnalyticsCollector q, Listeners l) {
        this.q = q;
        this.l = l;
    }
}
