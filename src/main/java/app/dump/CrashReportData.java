/*
 * Builds a CrashDetailBean for one caught exception when run, filling it from the
 * CrashInfoProvider instance, the process log and the constructor's values. The record is printed
 * to logcat, then saved through the ModuleManager's CrashReportSender unless crash catching has
 * been switched off. Every failure, including a null provider or module manager, is caught and
 * logged rather than thrown.
 */
package app.dump;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** One caught exception posted from Flutter: builds its crash record, prints it and saves it. */
public class CrashReportData implements Runnable {

    /** Record type of a caught exception (H5 records are type 5). */
    public static final int TYPE_CAUGHT = 4;

    /**
     * The thread the exception belongs to, which need not be the one running this task; its name
     * and id label the record.
     */
    private final Thread thread;
    private final String type;
    private final String message;
    private final String detail;
    private final Map<String, String> extra;

    public CrashReportData(Thread thread, String type, String message, String detail, Map<String, String> extra) {
        this.thread = thread;
        this.type = type;
        this.message = message;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            CrashInfoProvider info = CrashInfoProvider.get();
            CrashDetailBean bean = new CrashDetailBean();
            bean.b = TYPE_CAUGHT;
            bean.e = info.getProductVersion();
            bean.f = info.getAppChannel();
            bean.g = info.getAppVersion();
            bean.n = type;
            bean.o = message;
            // The first line of the detail serves as its summary; a detail without newlines is
            // used whole. A null detail throws here, which the catch below handles.
            bean.p = detail.split("\n")[0];
            bean.q = detail;
            bean.r = System.currentTimeMillis();
            // SHA-1 of the full detail, so identical stack texts get identical hashes.
            bean.u = BuglyUtils.hashBytes(detail.getBytes(StandardCharsets.UTF_8));
            // Both maps are copied, so later putExtra calls or changes to extra leave this record
            // unchanged; a null map becomes an empty one.
            bean.z = BuglyUtils.copyMap(info.customData);
            bean.A = info.getProcessName();
            bean.B = thread.getName() + "(" + thread.getId() + ")";
            bean.W = info.getDeviceModel();
            bean.b0 = info.foreground;
            bean.c0 = info.getSdkExtras();
            bean.y = ProcessInfo.collectState();
            bean.d0 = BuglyUtils.copyMap(extra);
            CrashReportSender.printCrash("Caught", BuglyUtils.formatTime(bean.r), bean.A, thread.getName(),
                    type + "\n" + message + "\n" + detail, bean);
            // The record is printed before this check, so it is logged even when it is filtered
            // out.
            if (!CrashReportSender.isFiltered(bean)) {
                ((CrashReportSender) ModuleManager.getInstance().crashSender).save(bean, false);
            }
        } catch (Throwable t) {
            // logThrowable logs only in debug mode; otherwise the stack goes to standard error.
            if (!BuglyUtils.logThrowable(2, t)) {
                t.printStackTrace();
            }
        }
    }
}
