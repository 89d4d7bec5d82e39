// Stand-in for an R8-renamed consumer (not served): a() receives the value.
package p0;

public interface f_2 {
    void a(Object value);
}
