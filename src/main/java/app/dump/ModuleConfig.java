package app.dump;

import android.content.Context;

/** Tells whether a module is switched on. No remote configuration exists here: all are on. */
public class ModuleConfig {

    private static ModuleConfig instance;

    public static synchronized ModuleConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleConfig();
        }
        return instance;
    }

    public boolean isModuleEnabled(int id) {
        return true;
    }
}
