// Stand-in for the R8-renamed listener held in l0.N_2.g (not served): told the seek map's facts.
package l0;

public interface SourceInfoListener {
    void u(boolean seekable, boolean live, long duration);
}
