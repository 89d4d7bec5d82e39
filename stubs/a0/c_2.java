// Stand-in for an R8-renamed analytics event (not served): only passed on.
package a0;

public class c_2 {
    private final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
