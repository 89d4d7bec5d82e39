// Stand-in for an R8-renamed seek map (not served): l() its duration, i() whether it seeks.
package t0;

public interface x_2 {
    long l();

    boolean i();
}
