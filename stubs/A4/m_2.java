// Stand-in for an R8-renamed response (not served): a() gives its body.
package A4;

public class m_2 {
    private final Object body;

    public m_2(Object body) {
        this.body = body;
    }

    public Object a() {
        return body;
    }
}
