// Stand-in for an R8-renamed timeline (not served): windows i, and each period uid's offset.
package Z;

import java.util.Map;

public class k0_2 {
    public final Object[] i;
    private final Map<Object, Long> periodOffsets;

    public k0_2(Object[] i, Map<Object, Long> periodOffsets) {
        this.i = i;
        this.periodOffsets = periodOffsets;
    }

    /** Whether the timeline is empty. */
    public boolean p() {
        return i.length == 0;
    }

    /** Fills period with the period of uid. */
    public Period g(Object uid, Period period) {
        Long offset = periodOffsets.get(uid);
        period.e = offset == null ? 0L : offset;
        return period;
    }
}
