// Stand-in for an R8-renamed player listener (not served): b reaches the player.
package b0;

public class o {
    public final PlayerHolder b;

    public o(PlayerHolder b) {
        this.b = b;
    }
}
