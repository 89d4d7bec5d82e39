// Stand-in for the R8-renamed timeline period that Z.E_2.n holds (not served): e is its offset.
package Z;

public class Period {
    public long e;
}
