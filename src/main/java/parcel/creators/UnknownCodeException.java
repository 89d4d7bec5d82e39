package parcel.creators;

/** A code that names no known value. */
public class UnknownCodeException extends Exception {
    public UnknownCodeException(int code) {
        super("Unknown code " + code);
    }
}
