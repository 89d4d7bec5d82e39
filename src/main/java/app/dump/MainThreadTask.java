package app.dump;

/** Work that must run on the main thread. Kind 1 is the end of closeBugly. */
public class MainThreadTask implements Runnable {

    private final int kind;

    public MainThreadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            BuglyUtils.log(2, "[crash] Crash report is closed.");
        }
    }
}
