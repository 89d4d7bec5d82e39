package stats;

import android.util.Log;

import session.ReportContext;

public class ErrorReporter {

    // Logs the error and adds it to the session's errors as "category,type,message".
    public static void report(ReportContext reportContext, String category, String type, String message) {
        String entry = category + "," + type + "," + message;
        Log.w("ErrorReporter", entry);
        if (reportContext != null) {
            reportContext.errors.add(entry);
        }
    }
}
