// Stand-in for an R8-renamed playlist holder (not served): b holds its window.
package Z;

public class D_2 {
    public Object b;
}
