// Stand-in for an R8-renamed player (not served): the fields one position update reads and writes.
package Z;

import java.util.List;

public abstract class E_2 {
    public int D;
    public Object E;
    public boolean F;
    public f0_2 Z_3;
    public int a0;
    public long b0;
    public final List<Object> o;
    public final Period n = new Period();

    public E_2(f0_2 Z_3, List<Object> o) {
        this.Z_3 = Z_3;
        this.o = o;
    }

    /** Applies a playback-info update; what the player does with it is its own business. */
    public abstract void H(
            f0_2 playbackInfo,
            int operationCount,
            boolean positionDiscontinuity,
            Object discontinuityReason,
            long cachedContentPosition,
            int index,
            boolean repeat);
}
