// Stand-in for the R8-renamed type of b0.o.b (not served): a is the player.
package b0;

public class PlayerHolder {
    public final Player a;

    public PlayerHolder(Player a) {
        this.a = a;
    }
}
