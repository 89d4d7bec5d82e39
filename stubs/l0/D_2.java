// Stand-in for an R8-renamed media period id (not served): uid a, b() whether it is an ad; ids with both equal are equal.
package l0;

import java.util.Objects;

public class D_2 {
    public final Object a;
    private final boolean ad;

    public D_2(Object a, boolean ad) {
        this.a = a;
        this.ad = ad;
    }

    public boolean b() {
        return ad;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof D_2 id && Objects.equals(a, id.a) && ad == id.ad;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, ad);
    }
}
