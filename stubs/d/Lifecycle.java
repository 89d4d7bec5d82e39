// Stand-in for the R8-renamed lifecycle of d.l_2 (not served): a adds an observer.
package d;

public interface Lifecycle {
    void a(d_2 observer);
}
