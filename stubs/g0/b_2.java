// Stand-in for an R8-renamed playlist loader (not served): flag i; c and d are its own business.
package g0;

import android.net.Uri;

public abstract class b_2 {
    public boolean i;

    public abstract void c(boolean done);

    public abstract void d(Uri uri);
}
