// Stand-in for Flutter's MethodCallHandler.
package channels;

import results.ResultCallback;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, ResultCallback result);
}
