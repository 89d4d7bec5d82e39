// Stand-in for an R8-renamed analytics event (not served): the counters event, only passed on.
package B;

public class c_2 {
    private final Object eventTime;
    private final Z.h_2 counters;
    private final int kind;

    public c_2(Object eventTime, Z.h_2 counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }
}
