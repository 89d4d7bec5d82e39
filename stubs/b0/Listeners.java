// Stand-in for the R8-renamed listener set of the player (not served): e sends one event.
package b0;

public interface Listeners {
    void e(int flag, Object event);
}
