// Stand-in for an R8-renamed seek map of a fixed duration that cannot seek (not served).
package t0;

public class p_2 implements x_2 {
    private final long duration;

    public p_2(long duration) {
        this.duration = duration;
    }

    @Override
    public long l() {
        return duration;
    }

    @Override
    public boolean i() {
        return false;
    }
}
