/*
 * Holds the app and device facts that crash records carry, in one process-wide instance.
 * getInstance(context) creates it; get only reads it and returns null before that. prepare fills
 * the package, process, model and version from the system, and the setters then override them. The
 * getters, setters and extras map share the instance lock, while customData and foreground go
 * without it, through a concurrent map and a volatile flag. Memory and storage figures are queried
 * afresh on every call, except the heap limit, which uses the value cached by refreshMemoryClass.
 */
package app.dump;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What a crash record tells about the app and the device. One per process. */
public class CrashInfoProvider {

    public static CrashInfoProvider instance;

    /** Caller's key-value pairs (putExtra), carried by every record. */
    public final Map<String, String> customData = new ConcurrentHashMap<>();
    /** True while an activity of the app is started (LifecycleCallbacks). */
    public volatile boolean foreground;

    private final Context context;
    /**
     * Insertion-ordered and guarded by the instance lock; getSdkExtras hands out copies, so no
     * caller iterates it while putInfo writes.
     */
    private final Map<String, String> sdkExtras = new LinkedHashMap<>();
    private String appId;
    private String appVersion;
    private String appChannel;
    private String packageName;
    private String deviceId;
    private String deviceModel;
    private String processName;
    private int memoryClass;

    private CrashInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance unchanged.
     */
    public static synchronized CrashInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CrashInfoProvider(context);
        }
        return instance;
    }

    /**
     * Null until getInstance has run, which is why LifecycleCallbacks checks for null.
     */
    public static synchronized CrashInfoProvider get() {
        return instance;
    }

    /** Reads the defaults from the package and the device; initBugly then overrides them. */
    public synchronized void prepare() {
        packageName = context.getPackageName();
        processName = context.getApplicationInfo().processName;
        deviceModel = Build.MODEL;
        try {
            // If the package lookup fails, appVersion keeps its previous value and the error is
            // logged only in debug mode.
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            BuglyUtils.logThrowable(2, e);
        }
    }

    /** SDKs switched off for this app; none here. */
    public Collection<String> getDisabledSdks() {
        // Null rather than an empty collection, so callers must handle null.
        return null;
    }

    public synchronized void putInfo(String key, String value) {
        sdkExtras.put(key, value);
    }

    public synchronized Map<String, String> getSdkExtras() {
        return new LinkedHashMap<>(sdkExtras);
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized void setAppId(String appId) {
        this.appId = appId;
    }

    public synchronized String getAppVersion() {
        return appVersion;
    }

    public synchronized void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public synchronized String getAppChannel() {
        return appChannel;
    }

    public synchronized void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public synchronized String getPackageName() {
        return packageName;
    }

    public synchronized void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public synchronized String getDeviceId() {
        return deviceId;
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized String getDeviceModel() {
        return deviceModel;
    }

    public synchronized void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public synchronized String getProcessName() {
        return processName;
    }

    /** The crash SDK version that initBugly logs. */
    public String getProductVersion() {
        return "4.1.9.3";
    }

    public String getUserId() {
        return "unknown";
    }

    public long getFreeMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // availMem is the memory available to the whole system in bytes, not this app's share.
        return info.availMem;
    }

    public long getFreeStorage() {
        // Bytes available to apps on the internal data partition.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public long getFreeSdCard() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Also zero when external storage is not mounted, so zero does not always mean a full
            // card.
            return 0;
        }
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    public synchronized void refreshMemoryClass() {
        // getMemoryClass is in megabytes, e.g. 256; getHeapLimit converts it to bytes.
        memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /** The app's heap limit from the last refreshMemoryClass, in bytes. */
    public synchronized long getHeapLimit() {
        // The long factors avoid int overflow: 256 * 1024 * 1024 = 268435456 bytes. The result is
        // 0 before refreshMemoryClass has run.
        return memoryClass * 1024L * 1024L;
    }

    public long getHeapUsed() {
        Runtime runtime = Runtime.getRuntime();
        // Heap in use: the heap the runtime has reserved minus its free part, in bytes.
        return runtime.totalMemory() - runtime.freeMemory();
    }
}
