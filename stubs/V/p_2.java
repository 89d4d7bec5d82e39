// Stand-in for an R8-renamed value owner (not served): c() gives its value.
package V;

public class p_2 {
    private final Object value;

    public p_2(Object value) {
        this.value = value;
    }

    public Object c() {
        return value;
    }
}
