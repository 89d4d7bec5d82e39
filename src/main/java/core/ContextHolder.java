package core;

import android.content.Context;
import android.provider.Settings;

/**
 * Process-wide holder of the application context. Nothing in the app hands it a context, so it
 * takes the process's Application when it is first made.
 */
public class ContextHolder {

    private static ContextHolder instance;

    public Context context;

    private ContextHolder() {
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable ignored) {
        }
    }

    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

    // The device's Android ID.
    public String getIdentifier() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
