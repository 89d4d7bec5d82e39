// Stand-in for Flutter's FlutterJNI (the Flutter embedding is not served): its one static call used here passes a
// line of text on to the log.
package io.flutter.embedding.engine;

import android.util.Log;

public class FlutterJNI {

    public static void a(String text) {
        Log.i("flutter", text);
    }
}
