// Stand-in for the R8-renamed HTTP/2 error code enum (not served): the one code used.
package H4;

public enum b_2 {
    PROTOCOL_ERROR
}
