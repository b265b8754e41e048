/*
 * Routes the Dart side's channel calls to MainActivity and answers through the ResultCallback each
 * call brings. "ready" marks the channel ready and replays at most one stored call. "scanQrCode"
 * keeps the callback and opens the scanner. "decodeQrCode" answers at once with the text decoded
 * from the picture at the given path. Any other method name gets no answer at all.
 */
package listeners;

import android.content.Intent;
import android.graphics.BitmapFactory;

import channels.MethodCall;
import channels.MethodCallHandler;

import com.soldatix.pinyindic.MainActivity;
import com.soldatix.pinyindic.QrScannerActivity;

import java.util.Map;

import results.ResultCallback;

/**
 * Answers the Dart side: "ready", "scanQrCode" (its arguments may carry guideTitle and
 * guideSubtitle) and "decodeQrCode" (a picture file's path).
 */
public final class ChannelCallListener implements MethodCallHandler {
    public final MainActivity activity;

    public ChannelCallListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, ResultCallback result) {
        if ("ready".equals(call.method)) {
            activity.channelReady = true;
            // The waiting link is handed over once.
            final Map pending = (Map) activity.pendingCall;
            activity.pendingCall = null;
            if (pending != null) {
                // The stored call is a map with "method" and "arguments" entries, and it is sent
                // without waiting for Dart's reply.
                activity.methodChannel.invokeMethod((String) pending.get("method"), pending.get("arguments"), null);
            }
            result.onResult(null);
        } else if ("scanQrCode".equals(call.method)) {
            // Answered in onActivityResult.
            activity.pendingResultCallback = result;
            final Intent intent = new Intent(activity, QrScannerActivity.class);
            intent.putExtra("guideTitle", (String) call.argument("guideTitle"));
            intent.putExtra("guideSubtitle", (String) call.argument("guideSubtitle"));
            activity.startActivityForResult(intent, 7201);
        } else if ("decodeQrCode".equals(call.method)) {
            // The answer is whatever decodeQrCode gives for the bitmap read from the path;
            // MainActivityTest expects null for a picture with no code.
            result.onResult(MainActivity.decodeQrCode(BitmapFactory.decodeFile((String) call.arguments)));
        }
    }
}
