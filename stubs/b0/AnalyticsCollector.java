// Stand-in for the R8-renamed analytics collector (not served): d.e is the reading period id.
package b0;

public abstract class AnalyticsCollector {
    public final PeriodTracker d;

    public AnalyticsCollector(PeriodTracker d) {
        this.d = d;
    }

    /** The event time for a period id. */
    public abstract Object I(l0.D_2 periodId);

    /** Sends an event with its flag and time. */
    public abstract void L(Object eventTime, int flag, Object event);
}
