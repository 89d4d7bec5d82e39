/*
 * Keeps one receiver for the process and registers it for connectivity broadcasts. register reuses
 * the instance but calls registerReceiver on each call, keeping only the latest context.
 */
package app.dump;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

/**
 * Bugly's broadcast receiver, registered by the crash module and unregistered by closeBugly.
 * It follows network changes; with no crash server it only logs them.
 */
public class ReceiverRegistry extends BroadcastReceiver {

    private static ReceiverRegistry instance;

    public Context context;

    public static synchronized ReceiverRegistry getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public static synchronized void register(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistry();
        }
        instance.context = context;
        // CONNECTIVITY_ACTION is deprecated, hence the suppression.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From Android 13 on, a receiver registered at runtime must state its export flag;
        // RECEIVER_NOT_EXPORTED blocks broadcasts from other apps while system broadcasts still
        // arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(instance, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(instance, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged at debug level, so it shows only in debug mode.
        BuglyUtils.log(1, "[ReceiverRegistry] %s", intent.getAction());
    }
}
