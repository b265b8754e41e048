// Stand-in for Flutter's MethodChannel (no Dart runs): Android's calls go to the engine's Dart
// side; the Dart side's calls go to the handler.
package channels;

import embedding.FlutterEngine;

import results.ResultCallback;

public final class MethodChannel {
    public final FlutterEngine engine;
    public MethodCallHandler handler;

    public MethodChannel(FlutterEngine engine, String name) {
        this.engine = engine;
        engine.channels.put(name, this);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(String method, Object arguments, ResultCallback callback) {
        engine.dartSide.onMethodCall(new MethodCall(method, arguments), callback);
    }
}
