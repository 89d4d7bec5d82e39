package app.dump;

import android.content.Context;

import java.util.ArrayList;

/** Runs the reporting rounds (RunnerTask) of the registered modules on the async handler. */
public class BuglyTaskRunner {

    public static BuglyTaskRunner instance;

    public final Context context;
    public final ArrayList<BuglyModule> modules;
    public final AsyncTaskHandler handler = AsyncTaskHandler.getInstance();

    public BuglyTaskRunner(Context context, ArrayList<BuglyModule> modules) {
        this.context = context;
        this.modules = modules;
    }

    public static synchronized BuglyTaskRunner getInstance() {
        return instance;
    }
}
