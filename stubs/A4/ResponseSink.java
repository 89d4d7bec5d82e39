// Stand-in for the R8-renamed type of A4.d_2.b (not served): g takes a key and a response.
package A4;

public interface ResponseSink {
    void g(Object key, Object response);
}
