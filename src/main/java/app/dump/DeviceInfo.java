/*
 * Static helpers for device totals and build identifiers; every memory and storage figure is in
 * bytes.
 */
package app.dump;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** Device totals for crash records. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** MemTotal of /proc/meminfo in bytes, -1 when it cannot be read. */
    public static long getTotalMemory() {
        // MemTotal is given in kB; for example, "MemTotal: 3882124 kB" gives 3882124 * 1024 =
        // 3975294976 bytes.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("MemTotal:")) {
                    // Stripping every non-digit leaves the number. A line without digits gives an
                    // empty string, whose NumberFormatException leads to -1.
                    return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            BuglyUtils.logThrowable(2, e);
        }
        // Also -1 when no line starts with MemTotal.
        return -1;
    }

    public static long getTotalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getTotalSdCard() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Zero stands for external storage that is not mounted.
            return 0;
        }
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    public static String getRomInfo(Context context) {
        return Build.DISPLAY;
    }

    public static String getCpuName() {
        return Build.HARDWARE;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
