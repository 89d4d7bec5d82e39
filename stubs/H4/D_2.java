// Stand-in for R8-renamed HTTP/2 settings (not served): values maps each set id to its value.
package H4;

import java.util.Map;
import java.util.TreeMap;

public class D_2 {
    public final Map<Integer, Integer> values = new TreeMap<>();

    /** Copies every value set in other over this one's. */
    public void b(D_2 other) {
        values.putAll(other.values);
    }

    /** The initial window size: id 4 (RFC 7540), 65535 when not set. */
    public int a() {
        Integer value = values.get(4);
        return value == null ? 65535 : value;
    }
}
