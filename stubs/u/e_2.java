// Stand-in for an R8-renamed credentials callback (not served): receives a result or an error.
package u;

public interface e_2<R, E> {
    void onResult(R result);

    void onError(E error);
}
