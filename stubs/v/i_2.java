// Stand-in for an R8-renamed credentials error (not served): handed to the same onError as v.e_2.
package v;

public class i_2 extends e_2 {
}
