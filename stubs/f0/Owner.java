// Stand-in for the R8-renamed type of f0.r_2.c (not served): b is an f0.l_2.
package f0;

public class Owner {
    public final Object b;

    public Owner(Object b) {
        this.b = b;
    }
}
