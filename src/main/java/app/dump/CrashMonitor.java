package app.dump;

/** Crash catching switch: while disabled, CrashReportSender filters out every record. */
public class CrashMonitor {

    public volatile boolean enabled = true;

    public void disable() {
        enabled = false;
    }
}
