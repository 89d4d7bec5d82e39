package app.dump;

import android.content.Context;

import app.strategy.CrashStrategy;

/**
 * One part of crash reporting that initBugly registers in AppState.modules and initialises.
 * Each module keeps its id in its own field, hence the accessors.
 */
public abstract class BuglyModule {

    public abstract int getId();

    public abstract void setId(int id);

    public abstract void initModule(Context context, boolean isDebug, CrashStrategy strategy);
}
