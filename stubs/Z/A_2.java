// Stand-in for an R8-renamed player event (not served): carries an S.X_2, only passed on.
package Z;

public class A_2 {
    private final S.X_2 value;

    public A_2(S.X_2 value) {
        this.value = value;
    }
}
