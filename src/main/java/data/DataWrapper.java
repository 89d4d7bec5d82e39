/*
 * Wraps one string, fixed at construction, so it can travel as an object.
 */
package data;

public class DataWrapper {

    public final String value;

    public DataWrapper(String value) {
        this.value = value;
    }
}
