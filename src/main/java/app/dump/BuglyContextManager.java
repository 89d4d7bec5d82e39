package app.dump;

import android.content.Context;

/** Keeps the application context that crash reporting was initialised with. */
public class BuglyContextManager {

    public static BuglyContextManager instance;

    public final Context context;

    public BuglyContextManager(Context context) {
        this.context = context;
    }
}
