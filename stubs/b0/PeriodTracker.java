// Stand-in for the R8-renamed type of the collector's d (not served): e is a period id.
package b0;

public class PeriodTracker {
    public final Object e;

    public PeriodTracker(Object e) {
        this.e = e;
    }
}
