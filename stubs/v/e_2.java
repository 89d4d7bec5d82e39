// Stand-in for an R8-renamed credentials error (not served): only passed on.
package v;

public class e_2 extends Exception {
}
