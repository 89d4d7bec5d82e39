// Stand-in for R8-renamed decoder counters (not served): only used as a lock and passed on.
package Z;

public class h_2 {
}
