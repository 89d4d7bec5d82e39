// Stand-in for an R8-renamed lifecycle owner part (not served): only passed on.
package d;

public class v_2 {
}
