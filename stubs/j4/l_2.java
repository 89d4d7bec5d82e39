// Stand-in for an R8-renamed one-argument function (not served).
package j4;

public interface l_2<P, R> {
    R invoke(P value);
}
