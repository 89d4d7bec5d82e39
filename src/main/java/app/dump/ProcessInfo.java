package app.dump;

import android.content.Context;
import android.os.Process;

/**
 * The process's custom log: the lines the Flutter side records through "log", kept up to
 * MAX_CHARS and carried by each crash record while uploadEnabled is on.
 */
public final class ProcessInfo {

    private static final int MAX_CHARS = 30 * 1024;
    private static final StringBuilder lines = new StringBuilder();
    private static String processName;

    public static volatile boolean uploadEnabled;

    private ProcessInfo() {
    }

    public static synchronized void initialize(Context context) {
        processName = context.getApplicationInfo().processName;
    }

    public static synchronized void record(String level, String tag, String message) {
        lines.append(BuglyUtils.formatTime(System.currentTimeMillis())).append(' ')
                .append(Thread.currentThread().getName()).append(' ')
                .append(level).append('/').append(tag).append(": ").append(message).append('\n');
        if (lines.length() > MAX_CHARS) {
            lines.delete(0, lines.length() - MAX_CHARS);
        }
    }

    /** The process name and pid, then the custom log when it is to be carried. */
    public static synchronized String collectState() {
        return processName + "(" + Process.myPid() + ")\n" + (uploadEnabled ? lines : "");
    }
}
