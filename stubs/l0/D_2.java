// Stand-in for an R8-renamed media period id (not served): uid a, b() whether it is an ad.
package l0;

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
}
