package app.dump;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.strategy.CrashStrategy;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Logging and small helpers of crash reporting. */
public final class BuglyUtils {

    public static boolean isDebug;
    public static boolean callbacksRegistered;
    public static LifecycleCallbacks lifecycleCallbacks;

    private BuglyUtils() {
    }

    /**
     * Levels: 0 info, 1 debug, 2 warning, 3 error, 5 init. Info and debug lines are printed only
     * in debug mode.
     */
    public static void log(int level, String format, Object... args) {
        if (!isDebug && level < 2) {
            return;
        }
        String text = args.length == 0 ? format : String.format(Locale.US, format, args);
        switch (level) {
            case 1:
                Log.d("CrashReport", text);
                break;
            case 2:
                Log.w("CrashReport", text);
                break;
            case 3:
                Log.e("CrashReport", text);
                break;
            case 5:
                Log.i("CrashReportInfo", text);
                break;
            default:
                Log.i("CrashReport", text);
        }
    }

    public static void logForClass(Class<?> type, String message) {
        log(1, "[%s] %s", type.getSimpleName(), message);
    }

    /** Logs the throwable with its stack in debug mode; false tells the caller it was not logged. */
    public static boolean logThrowable(int level, Throwable throwable) {
        if (!isDebug) {
            return false;
        }
        Log.w("CrashReport", "[level " + level + "] " + throwable, throwable);
        return true;
    }

    /** Adds a key-value pair that every later crash record carries. */
    public static void putExtra(String key, String value) {
        CrashInfoProvider.get().customData.put(key, value);
    }

    /** Registers the lifecycle callbacks that closeBugly unregisters. */
    public static synchronized void onInit(Context context, CrashStrategy strategy) {
        if (!callbacksRegistered && context.getApplicationContext() instanceof Application) {
            lifecycleCallbacks = new LifecycleCallbacks();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            callbacksRegistered = true;
        }
    }

    /** SHA-1 of the bytes as upper-case hex. */
    public static String hashBytes(byte[] bytes) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            hex.append(String.format(Locale.US, "%02X", b));
        }
        return hex.toString();
    }

    public static Map<String, String> copyMap(Map<String, String> map) {
        return map == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map);
    }

    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }
}
