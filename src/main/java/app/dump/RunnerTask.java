package app.dump;

/**
 * A reporting round of the task runner. Kind 0 is the first round after the report delay: no
 * crash server exists, so it only tells how many records wait on the device.
 */
public class RunnerTask implements Runnable {

    private final int kind;
    private final BuglyTaskRunner runner;

    public RunnerTask(int kind, BuglyTaskRunner runner) {
        this.kind = kind;
        this.runner = runner;
    }

    @Override
    public void run() {
        ModuleManager manager = ModuleManager.getInstance();
        if (kind == 0 && manager != null && ((ReportModule) manager.reportModule).enabled) {
            BuglyUtils.log(0, "[UploadManager] %d crash records are stored on the device of %d modules; nothing is uploaded.",
                    AppState.storage.countCrashes(), runner.modules.size());
        }
    }
}
