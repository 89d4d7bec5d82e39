// Stand-in for the R8-renamed type of A4.a_2.h (not served): d is the key.
package A4;

public class Target {
    public final Object d;

    public Target(Object d) {
        this.d = d;
    }
}
