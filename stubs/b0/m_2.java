// Stand-in for an R8-renamed Runnable (not served) that the client's handler runs; here only posting it matters.
package b0;

public class m_2 implements Runnable {
    private final Client client;
    private final K_2 response;
    private final int kind;

    public m_2(Client client, K_2 response, int kind) {
        this.client = client;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void run() {
        // What the library does with the response on the client's thread is not needed here.
    }
}
