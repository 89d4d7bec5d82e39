package crash;

import app.dump.BuglyModule;
import app.report.CrashModule;

/**
 * SdkHelper's name for the crash module: instance is CrashModule.instance and apiCode is its id.
 */
public abstract class CrashReportState extends BuglyModule {

    public static CrashReportState instance;

    // Both singletons are set here, because this class is initialised before CrashModule in
    // either order of first use.
    static {
        CrashModule module = new CrashModule();
        CrashModule.instance = module;
        instance = module;
    }

    public int apiCode;
    public boolean initialized;

    @Override
    public int getId() {
        return apiCode;
    }

    @Override
    public void setId(int id) {
        apiCode = id;
    }
}
