/*
 * Static helpers shared by reporting and device code. They build report records with a persisted
 * sequence number and store preference strings encrypted with Triple DES and Base64 under a key
 * derived from the package name. They also pick a brand adapter from Build.BRAND and system
 * properties, gzip or ungzip byte arrays, shut down crash reporting step by step, cache a
 * reflective media rotation builder, and retry a field compare-and-set. The static cipherKey is
 * computed once and reused. appContext must be assigned before closeBugly can do any work.
 */
package app.util2;

import reporting.ReportRecord;

import app.dump.AppState;
import app.dump.AsyncTaskHandler;
import app.dump.BuglyUtils;
import app.dump.CrashMonitor;
import app.dump.HuaweiAdapter;
import app.dump.LifecycleCallbacks;
import app.dump.MainThreadTask;
import app.dump.ModuleManager;
import app.dump.ReceiverRegistry;
import app.dump.ReportModule;

import crash.CrashReportState;
import data.DataWrapper;
import stats.ErrorReporter;
import stats.SequenceLock;
import stats.SequenceStore;
import codec.Base64Codec;
import device.OppoAdapter;
import core.ContextHolder;
import core.ReportOptions;
import stream.StreamResource;
import session.ReportContext;
import crypto.TripleDesCipher;
import brand.BrandAdapter;
import vendor.LenovoAdapter;
import vendor.VivoAdapter;
import vendor.XiaomiAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.play_billing.E1_2;
import com.google.android.gms.internal.play_billing.r0_2;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class SdkHelper {

    /**
     * Filled lazily by getCipherKey. After the first non-empty value it is never recomputed, even
     * if a different context is passed later.
     */
    public static String cipherKey = null;
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
    /**
     * Read by closeBugly. While null, closeBugly returns right after its enabled and initialized
     * checks, without unregistering anything.
     */
    public static Context appContext;
    public static boolean enabled = false;
    /**
     * These three handles are filled together by initRotationBuilder. If any one is null, all
     * three are looked up again.
     */
    public static Constructor rotationBuilderConstructor;
    public static Method setRotationDegreesMethod;
    public static Method buildMethod;

    /**
     * The timestamp, identifier and next stored sequence go into an "NP" record. On any exception
     * it falls back to an "EX" record with time 0, empty data and sequence 0. It returns null only
     * if building that fallback also throws.
     */
    public static ReportRecord buildReportRecord() {
        ReportRecord fallbackRecord = null;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            DataWrapper dataWrapper = new DataWrapper(ContextHolder.getInstance().getIdentifier());
            Context context = ContextHolder.getInstance().context;
            long sequence;
            // Holding the SequenceLock class monitor serializes the read and increment of the
            // stored counter among callers that use this same lock.
            synchronized (SequenceLock.class) {
                sequence = SequenceStore.nextSequence(context, "alipay_cashier_ap_seq_v");
            }
            // The cast keeps only the low 16 bits. For example, sequence 70000 becomes 70000 -
            // 65536 = 4464, and 40000 wraps to the negative value -25536.
            return ReportRecord.create("NP", currentTimeMillis, dataWrapper, (short) sequence, new ReportOptions(1));
        } catch (Exception e) {
            try {
                fallbackRecord = ReportRecord.create("EX", 0L, new DataWrapper(""), (short) 0, new ReportOptions(1));
                return fallbackRecord;
            } catch (Exception ignored) {
                return fallbackRecord;
            }
        }
    }

    /**
     * An empty stored string gives null. Otherwise the string is Base64-decoded and decrypted with
     * the key from getCipherKey, with the preference key as the second argument. The method is
     * synchronized on the class, the same lock as writeSecurePreference, so a read never
     * interleaves with a write.
     */
    public static synchronized String readSecurePreference(ReportContext reportContext, Context context, String key, String defaultValue) {
        String value = null;
        byte[] decrypted;
        try {
            String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
            // defaultValue goes through the same decode and decryption as a stored value. A
            // plaintext default therefore usually comes back as null and is reported.
            if (TextUtils.isEmpty(stored)) {
                value = null;
            } else {
                String desKey = getCipherKey(context);
                try {
                    decrypted = TripleDesCipher.decrypt(desKey, key, Base64Codec.decode(stored));
                } catch (Exception e) {
                    // an unreadable value is treated as missing
                    decrypted = null;
                }
                // This uses the platform default charset, which matches value.getBytes() in
                // writeSecurePreference, so a round trip returns the same text.
                value = decrypted == null ? null : new String(decrypted);
            }
            // Only a non-empty stored string that produced no plaintext is reported. The key and
            // the raw stored text are sent under "cp".
            if (!TextUtils.isEmpty(stored) && TextUtils.isEmpty(value)) {
                ErrorReporter.report(reportContext, "cp", "TriDesEncryptError", key + "," + stored);
            }
        } catch (Exception e) {
            // Other failures are handed to r0_2.a, and value keeps whatever it held at that point.
            r0_2.a(e);
        }
        return value;
    }

    /**
     * Brands are matched case-insensitively in a fixed order, and the first match wins. Brands
     * that match no name fall through to two system property checks. An empty brand, or a brand
     * matching nothing, returns null, so callers must handle null.
     */
    public static BrandAdapter getBrandAdapter() {
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("华为")) {
                return new HuaweiAdapter(28);
            }
            if (brand.equalsIgnoreCase("xiaomi") || brand.equalsIgnoreCase("redmi") || brand.equalsIgnoreCase("meitu") || brand.equalsIgnoreCase("小米") || brand.equalsIgnoreCase("blackshark")) {
                return new XiaomiAdapter(0);
            }
            if (brand.equalsIgnoreCase("vivo")) {
                return new VivoAdapter(0);
            }
            if (brand.equalsIgnoreCase("oppo") || brand.equalsIgnoreCase("oneplus") || brand.equalsIgnoreCase("realme")) {
                OppoAdapter oppoAdapter = new OppoAdapter();
                oppoAdapter.enabled = false;
                return oppoAdapter;
            }
            if (brand.equalsIgnoreCase("lenovo") || brand.equalsIgnoreCase("zuk")) {
                LenovoAdapter lenovoAdapter = new LenovoAdapter();
                lenovoAdapter.supported = false;
                lenovoAdapter.loaded = false;
                return lenovoAdapter;
            }
            if (brand.equalsIgnoreCase("nubia")) {
                return new VivoAdapter(1);
            }
            if (brand.equalsIgnoreCase("samsung")) {
                return new XiaomiAdapter(1);
            }
            // This point is reached only for brands not named above. getSystemProperty returns ""
            // on any failure, so empty here means the property is absent or unreadable.
            String emuiVersion = getSystemProperty("ro.build.version.emui");
            String harmonyVersion = getSystemProperty("hw_sc.build.platform.version");
            if (!TextUtils.isEmpty(emuiVersion) || !TextUtils.isEmpty(harmonyVersion)) {
                return new HuaweiAdapter(28);
            }
            if (brand.equalsIgnoreCase("meizu") || brand.equalsIgnoreCase("mblu")) {
                return new ReportOptions(28);
            }
        }
        return null;
    }

    // Derives a 24-character Triple DES key from the package name, padded with zeros.
    public static String getCipherKey(Context context) {
        if (!TextUtils.isEmpty(cipherKey)) {
            return cipherKey;
        }
        String packageName = "";
        try {
            // If the lookup throws, packageName stays "", and the padding below still yields
            // exactly 24 characters.
            packageName = context.getApplicationContext().getPackageName();
        } catch (Throwable th) {
            r0_2.a(th);
        }
        // The 28 zeros always make the string at least 24 long. For example, "com.example.app" (15
        // characters) becomes "com.example.app000000000", and longer names are cut to their first
        // 24 characters.
        String padded = packageName + "0000000000000000000000000000";
        cipherKey = padded.substring(0, 24);
        return cipherKey;
    }

    /**
     * This reflectively calls the hidden SystemProperties.get(String). A missing class or method,
     * or any invocation error, yields "" instead of an exception.
     */
    public static String getSystemProperty(String name) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[]{String.class}).invoke(null, name);
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * The whole array is gzipped in 4096-byte chunks. Close failures in the finally block are
     * ignored, but an IOException from writing propagates. A null input fails in the
     * ByteArrayInputStream constructor.
     */
    public static byte[] compress(byte[] input) throws IOException {
        ByteArrayInputStream byteArrayInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(input);
            byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            byte[] buffer = new byte[4096];
            while (true) {
                int read = byteArrayInputStream.read(buffer);
                if (read == -1) {
                    break;
                } else {
                    gZIPOutputStream.write(buffer, 0, read);
                }
            }
            gZIPOutputStream.flush();
            // finish() writes the gzip trailer. Calling toByteArray before it would return an
            // incomplete stream that decompress rejects.
            gZIPOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The value bytes are encrypted with the package-derived key and Base64-encoded, then saved
     * with apply(), which writes to disk asynchronously. A null value throws inside the inner try,
     * leaving encoded null. Passing null to putString removes the key.
     */
    public static synchronized void writeSecurePreference(ReportContext reportContext, Context context, String key, String value) {
        try {
            String desKey = getCipherKey(context);
            String encoded = null;
            try {
                encoded = Base64Codec.encode(TripleDesCipher.encrypt(desKey, key, value.getBytes()));
            } catch (Exception e) {
                // a failed encryption stores null
            }
            // Only a non-empty input that yielded no ciphertext is reported. A null or empty value
            // is stored as null without a report.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encoded)) {
                ErrorReporter.report(reportContext, "cp", "TriDesDecryptError", key);
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encoded).apply();
        } catch (Throwable th) {
            r0_2.a(th);
        }
    }

    /**
     * The stream is read in 4096-byte chunks until read returns -1. Input that is not gzip throws
     * IOException from the GZIPInputStream constructor, after the finally block closes whatever
     * was opened.
     */
    public static byte[] decompress(byte[] input) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPInputStream gZIPInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(input);
            gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[4096];
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = gZIPInputStream.read(buffer, 0, 4096);
                if (read == -1) {
                    break;
                } else {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (gZIPInputStream != null) {
                try {
                    gZIPInputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Each step is guarded: first the global enabled flag, then the initialized state, then
     * appContext. The broadcast receiver is unregistered, then Java and native crash capture and
     * the report module are switched off, then activity lifecycle callbacks are removed, and
     * finally the async executor is stopped.
     */
    public static void closeBugly() {
        boolean initialized;
        if (!AppState.enabled) {
            Log.w("CrashReport", "Can not close bugly because bugly is disable.");
            return;
        }
        CrashReportState crashReportState = CrashReportState.instance;
        // apiCode is set to 1004 before the initialized check, so it is recorded even when the
        // close stops early.
        crashReportState.apiCode = 1004;
        synchronized (crashReportState) {
            initialized = crashReportState.initialized;
        }
        if (!initialized) {
            Log.w("CrashReport", "CrashReport has not been initialed! pls to call method 'initCrashReport' first!");
            return;
        }
        Context context = appContext;
        if (context == null) {
            return;
        }
        ReceiverRegistry receiverRegistry = ReceiverRegistry.getInstance();
        if (receiverRegistry != null) {
            Context context2 = appContext;
            synchronized (receiverRegistry) {
                try {
                    BuglyUtils.logForClass(ReceiverRegistry.class, "Unregister broadcast receiver of Bugly.");
                    // After unregistering, the registry's context field is set to the same context
                    // that was used.
                    context2.unregisterReceiver(receiverRegistry);
                    receiverRegistry.context = context2;
                } catch (Throwable th) {
                    // When logThrowable returns false, nothing was logged, so the stack trace is
                    // printed instead.
                    if (!BuglyUtils.logThrowable(2, th)) {
                        th.printStackTrace();
                    }
                }
            }
        }
        if (!AppState.enabled) {
            Log.w("CrashReport", "Can not close crash report because bugly is disable.");
        } else {
            CrashReportState crashReportState2 = CrashReportState.instance;
            crashReportState2.apiCode = 1004;
            synchronized (crashReportState2) {
                initialized = crashReportState2.initialized;
            }
            if (!initialized) {
                Log.w("CrashReport", "CrashReport has not been initialed! pls to call method 'initCrashReport' first!");
            } else {
                ModuleManager moduleManager = ModuleManager.getInstance();
                // All three modules are switched off while holding the ModuleManager monitor, so
                // code synchronizing on it sees them change together.
                synchronized (moduleManager) {
                    ((CrashMonitor) moduleManager.crashMonitor).disable();
                    ((NativeCrashHandler) moduleManager.nativeCrashHandler).g(false);
                    // The posted task runs later on the main thread, possibly after this method
                    // has returned.
                    new Handler(Looper.getMainLooper()).post(new MainThreadTask(1));
                    ((ReportModule) moduleManager.reportModule).setEnabled(false);
                }
            }
        }
        Context context3 = appContext;
        if (BuglyUtils.callbacksRegistered && context3 != null) {
            // Callbacks can only be unregistered through an Application. With any other context
            // type the unregister is skipped, but the flag below is still cleared.
            Application application = context3.getApplicationContext() instanceof Application ? (Application) context3.getApplicationContext() : null;
            if (application != null) {
                try {
                    LifecycleCallbacks lifecycleCallbacks = BuglyUtils.lifecycleCallbacks;
                    if (lifecycleCallbacks != null) {
                        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    }
                } catch (Exception e) {
                    if (!BuglyUtils.logThrowable(2, e)) {
                        e.printStackTrace();
                    }
                }
            }
            // The flag is cleared even when unregistering threw, so a later close will not try
            // again.
            BuglyUtils.callbacksRegistered = false;
        }
        AsyncTaskHandler asyncTaskHandler = AsyncTaskHandler.getInstance();
        if (asyncTaskHandler != null) {
            synchronized (asyncTaskHandler) {
                ExecutorService executorService = asyncTaskHandler.executor;
                // shutdownNow interrupts running tasks and discards queued ones. An executor that
                // is already shut down is left alone, so repeated closes skip this step.
                if (executorService != null && !executorService.isShutdown()) {
                    BuglyUtils.log(1, "[AsyncTaskHandler] Close async handler.");
                    asyncTaskHandler.executor.shutdownNow();
                }
            }
        }
    }

    /**
     * A null resource is accepted. Only IOException is swallowed, so other exceptions from close
     * propagate.
     */
    public static void closeQuietly(StreamResource streamResource) {
        if (streamResource != null) {
            try {
                streamResource.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The builder class, its no-argument constructor, setRotationDegrees(float) and build() are
     * looked up by name. A ClassNotFoundException or NoSuchMethodException propagates when the
     * library is absent. Concurrent first calls may each do the lookup and assign equal handles.
     */
    public static void initRotationBuilder() throws ClassNotFoundException, NoSuchMethodException {
        if (rotationBuilderConstructor == null || setRotationDegreesMethod == null || buildMethod == null) {
            Class<?> builderClass = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");
            rotationBuilderConstructor = builderClass.getConstructor(new Class[0]);
            setRotationDegreesMethod = builderClass.getMethod("setRotationDegrees", new Class[]{Float.TYPE});
            buildMethod = builderClass.getMethod("build", new Class[0]);
        }
    }

    // Retries the swap while the field still holds the expected value.
    public static boolean compareAndSet(AtomicReferenceFieldUpdater updater, E1_2 node, Object expected, Object update) {
        // Success returns true at once. After a failure, the loop repeats only while the field
        // still equals expected by reference (==). Once the field holds another object, the method
        // returns false. For example, if the field holds A and expected is B, the first attempt
        // fails and the loop exits with false.
        do {
            if (updater.compareAndSet(node, expected, update)) {
                return true;
            }
        } while (updater.get(node) == expected || updater.get(node) == expected);
        return false;
    }
}
