// Stand-in for Flutter's MethodChannel.Result: the answer to one call.
package results;

public interface ResultCallback {
    void onResult(Object result);
}
