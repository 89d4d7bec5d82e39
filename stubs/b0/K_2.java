// Stand-in for an R8-renamed response (not served): only passed on.
package b0;

public class K_2 {
}
