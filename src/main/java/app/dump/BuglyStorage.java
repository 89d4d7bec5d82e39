/*
 * Persists crash-reporting data as files under the app's private files/bugly directory, through
 * one shared instance that open creates, or replaces when the directory differs. saveCrash turns a
 * CrashDetailBean into JSON by reflecting over its public fields and writes it to
 * crashes/<r>-<sequence>.json. countCrashes counts the files there. Each write overwrites any
 * existing file of the same name.
 */
package app.dump;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Crash reporting's store on the device, under files/bugly: the channel in "channel", each crash
 * record as one JSON file (its fields by name) in "crashes".
 */
public class BuglyStorage {

    private static BuglyStorage instance;

    public final File dir;
    private int sequence;

    private BuglyStorage(File dir) {
        this.dir = dir;
    }

    public static synchronized BuglyStorage open(Context context, ArrayList<BuglyModule> modules) {
        File dir = new File(context.getFilesDir(), "bugly");
        // mkdirs also creates bugly itself; its result is ignored, so a failure shows only when a
        // later write throws.
        new File(dir, "crashes").mkdirs();
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new BuglyStorage(dir);
        }
        return instance;
    }

    public synchronized void saveChannel(byte[] channel) throws IOException {
        write(new File(dir, "channel"), channel);
    }

    public synchronized File saveCrash(CrashDetailBean bean) throws Exception {
        JSONObject json = new JSONObject();
        // getFields includes inherited public fields. JSONObject.wrap yields null for values it
        // cannot wrap, and put with a null value drops the key.
        for (Field field : CrashDetailBean.class.getFields()) {
            json.put(field.getName(), JSONObject.wrap(field.get(bean)));
        }
        // The sequence keeps records with equal r apart, e.g. r = 1700 gives 1700-0.json, then
        // 1700-1.json. It restarts at 0 with each new instance.
        File file = new File(dir, "crashes/" + bean.r + "-" + (sequence++) + ".json");
        write(file, json.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public synchronized int countCrashes() {
        String[] names = new File(dir, "crashes").list();
        // list returns null when the directory is missing or unreadable; that counts as zero.
        return names == null ? 0 : names.length;
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
