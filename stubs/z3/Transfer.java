// Stand-in for the R8-renamed type of z3.f_2.a (not served): a is a z3.e_2.
package z3;

public class Transfer {
    public final Object a;

    public Transfer(Object a) {
        this.a = a;
    }
}
