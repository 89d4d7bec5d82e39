// Stand-in for Flutter's FlutterEngine (the Flutter embedding is not served): runs no Dart code, only carries the
// messenger through which the channels are reached.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
