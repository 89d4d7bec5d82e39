// Stand-in for an R8-renamed media chunk (not served): m is its loader index.
package f0;

public class k_2 {
    public final int m;

    public k_2(int m) {
        this.m = m;
    }
}
