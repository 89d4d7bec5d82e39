package app.dump;

import android.util.Log;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

/**
 * Prints crash records and keeps them in BuglyStorage. No crash server exists, so nothing is
 * uploaded.
 */
public class CrashReportSender {

    private final BuglyStorage storage;

    public CrashReportSender(BuglyStorage storage) {
        this.storage = storage;
    }

    public static void printCrash(String type, String time, String processName, String threadName, String info, CrashDetailBean bean) {
        StringBuilder text = new StringBuilder()
                .append("#++++++++++ ").append(type).append(" crash ++++++++++#\n")
                .append("# time: ").append(time).append('\n')
                .append("# process: ").append(processName).append('\n')
                .append("# thread: ").append(threadName).append('\n');
        if (bean != null) {
            text.append("# record type: ").append(bean.b).append(", app version: ").append(bean.g)
                    .append(", channel: ").append(bean.f).append('\n');
        }
        text.append(info).append("\n#++++++++++++++++++++++++++++++++++++#");
        Log.e("CrashReport", text.toString());
    }

    /** Once crash catching is switched off (closeBugly), every record is filtered out. */
    public static boolean isFiltered(CrashDetailBean bean) {
        ModuleManager manager = ModuleManager.getInstance();
        return manager != null && !((CrashMonitor) manager.crashMonitor).enabled;
    }

    /** The record is stored on the device; upload changes nothing, since there is no server. */
    public void save(CrashDetailBean bean, boolean upload) throws Exception {
        BuglyUtils.log(0, "[crash] Record saved to %s.", storage.saveCrash(bean));
    }
}
