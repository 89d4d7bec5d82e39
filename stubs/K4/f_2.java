// Stand-in for an R8-renamed platform logger (not served): a is the instance, j logs.
package K4;

import java.util.logging.Level;
import java.util.logging.Logger;

public class f_2 {
    public static final f_2 a = new f_2();

    public void j(String message, int level, Throwable t) {
        Logger.getLogger(f_2.class.getName()).log(level >= 5 ? Level.WARNING : Level.INFO, message, t);
    }
}
