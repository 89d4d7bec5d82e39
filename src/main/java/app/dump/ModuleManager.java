/*
 * Bundles the crash module's parts in one holder, which CrashModule stores as the static instance.
 * Users cast the Object fields back to their classes. The constructor builds all four parts at
 * once, and the sender writes to the given storage.
 */
package app.dump;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

/** The crash module's parts, built by CrashModule.initModule and switched off by closeBugly. */
public class ModuleManager {

    public static ModuleManager instance;

    public Object crashMonitor;
    public Object nativeCrashHandler;
    public Object reportModule;
    public Object crashSender;

    public ModuleManager(BuglyStorage storage) {
        crashMonitor = new CrashMonitor();
        NativeCrashHandler handler = new NativeCrashHandler();
        handler.g(true);
        nativeCrashHandler = handler;
        reportModule = new ReportModule();
        crashSender = new CrashReportSender(storage);
    }

    /**
     * Null until CrashModule.initModule runs, so callers check for null.
     */
    public static synchronized ModuleManager getInstance() {
        return instance;
    }
}
