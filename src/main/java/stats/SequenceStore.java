package stats;

import android.content.Context;
import android.content.SharedPreferences;

public class SequenceStore {

    // Counts up the sequence kept under name in the app's preferences and returns the new value.
    public static long nextSequence(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("sequence_store", Context.MODE_PRIVATE);
        long next = prefs.getLong(name, 0L) + 1;
        prefs.edit().putLong(name, next).commit();
        return next;
    }
}
