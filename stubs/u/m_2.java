// Stand-in for an R8-renamed credentials result value (not served): only passed on.
package u;

public class m_2 {
}
