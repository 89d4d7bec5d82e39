/*
 * Counts the activities between start and stop and mirrors whether any is started into
 * CrashInfoProvider.foreground, which every crash record copies. Only the start and stop callbacks
 * change anything; the others are empty.
 */
package app.dump;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps CrashInfoProvider.foreground: true while at least one activity is started. */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Only changed from lifecycle callbacks, which Android delivers on the main thread, so it has
     * no lock.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        setStarted(started + 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop with no matching start, such as one for an activity started
        // before registration, cannot make the count negative.
        setStarted(Math.max(0, started - 1));
    }

    private void setStarted(int count) {
        started = count;
        CrashInfoProvider info = CrashInfoProvider.get();
        // Null before CrashInfoProvider.getInstance has run; the count is still kept, and the flag
        // follows on the next change.
        if (info != null) {
            info.foreground = count > 0;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
