// Stand-in for an R8-renamed assertions helper (not served): g is a state check.
package V;

public final class a_2 {
    public static void g(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
