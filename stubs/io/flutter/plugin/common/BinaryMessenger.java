// Stand-in for Flutter's BinaryMessenger (the Flutter embedding is not served): channels register their
// handlers here, and calls from the Dart side come in through send, as plain objects instead of encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers one call to the channel's handler; a channel without one answers notImplemented. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
