// Stand-in for an R8-renamed tab set (not served): members e, and the collections f and g.
package z3;

import java.util.HashSet;
import java.util.Set;

public abstract class i_2 {
    public final Set<g_2> e = new HashSet<>();
    public final Set<Object> f = new HashSet<>();
    public final Set<Object> g = new HashSet<>();

    /** Handles one member; what that means is the set's own business. */
    public abstract void e(g_2 tab);
}
