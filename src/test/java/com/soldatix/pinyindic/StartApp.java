package com.soldatix.pinyindic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import channels.MethodCall;
import channels.MethodCallHandler;

import embedding.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import results.ResultCallback;

/**
 * The start: MainActivity under Robolectric with -Dlink, this class playing Android's and the Dart
 * side's part. With -Dpicture, Dart asks for a scan while the camera sees that picture, then to
 * decode the file. Prints what reaches the Dart side.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp implements MethodCallHandler, ResultCallback {
    @Override
    public void onMethodCall(MethodCall call, ResultCallback result) {
        System.out.println("Dart got " + call.method + ": " + call.arguments);
    }

    @Override
    public void onResult(Object result) {
        System.out.println("Dart got the answer: " + result);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link")))).setup().get();
        FlutterEngine dart = activity.flutterEngine;
        dart.dartSide = this;
        dart.callAndroid("com.soldatix.pinyindic/channel", "ready", null, this);
        String picture = System.getProperty("picture");
        if (picture != null) {
            dart.callAndroid("com.soldatix.pinyindic/channel", "scanQrCode", null, this);
            Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
            QrScannerActivity scanner = QrScannerActivityTest.scan(scan, BitmapFactory.decodeFile(picture));
            shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            dart.callAndroid("com.soldatix.pinyindic/channel", "decodeQrCode", picture, this);
        }
    }
}
