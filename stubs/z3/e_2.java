// Stand-in for an R8-renamed transfer (not served): k() tells whether it holds.
package z3;

public interface e_2 {
    boolean k();
}
