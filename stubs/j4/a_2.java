// Stand-in for an R8-renamed task action (not served): a() runs the action.
package j4;

public interface a_2 {
    Object a();
}
