// Stand-in for an R8-renamed player value (not served): only passed on.
package S;

public class X_2 {
}
