package app.report;

import android.content.Context;

import app.dump.AppState;
import app.dump.ModuleManager;
import app.dump.ReceiverRegistry;
import app.strategy.CrashStrategy;
import crash.CrashReportState;

/**
 * The crash module (id 1004). Its initialisation builds the parts that SdkHelper.closeBugly
 * switches off again.
 */
public class CrashModule extends CrashReportState {

    /** Set by CrashReportState's static block, so both names hold the same object. */
    public static CrashModule instance;

    @Override
    public synchronized void initModule(Context context, boolean isDebug, CrashStrategy strategy) {
        if (initialized) {
            return;
        }
        ModuleManager.instance = new ModuleManager(AppState.storage);
        ReceiverRegistry.register(context);
        initialized = true;
    }
}
