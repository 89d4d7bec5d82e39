package tasks;

import app.dump.BuglyUtils;

/** Startup work run on the async handler. Kind 8: the H5 crash reporter (target) is set up. */
public class StartupTask implements Runnable {

    private final int kind;
    private final Object target;

    public StartupTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 8) {
            BuglyUtils.log(0, "[ExtraCrashManager] H5 crash reporter %s is ready.", target);
        }
    }
}
