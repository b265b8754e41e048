// Stand-in for Flutter's engine (no Dart runs), standing for the Dart side: whoever plays Dart
// takes Android's calls in dartSide and calls Android through callAndroid.
package embedding;

import channels.MethodCall;
import channels.MethodCallHandler;
import channels.MethodChannel;

import java.util.HashMap;

import results.ResultCallback;

public final class FlutterEngine {
    public final HashMap<String, MethodChannel> channels = new HashMap<>();
    public MethodCallHandler dartSide;

    public void callAndroid(String channel, String method, Object arguments, ResultCallback result) {
        channels.get(channel).handler.onMethodCall(new MethodCall(method, arguments), result);
    }
}
