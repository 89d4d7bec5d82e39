/*
 * Shared static state read and written directly, so no instance is ever needed.
 */
package app.dump;

import java.util.ArrayList;

public abstract class AppState {
    /**
     * The only flag that starts true; the other flags default to false and the references to null.
     */
    public static boolean enabled = true;
    public static boolean active;
    public static HuaweiAdapter current;
    public static boolean loaded;
    public static final ArrayList pendingTasks = new ArrayList();
    public static final ArrayList<BuglyModule> modules = new ArrayList<>();
    public static boolean initialized;
    public static BuglyStorage storage;
}
