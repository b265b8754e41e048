/*
 * Drives MainActivity through its Flutter channel under Robolectric, with the test acting as the
 * Dart side. Dart's calls go in through call(), and every call Android makes to Dart and every
 * answer it sends is recorded as text in dart. The tests cover a launch link held until "ready",
 * repeated links, the scan round trip through QrScannerActivity and decoding a saved picture.
 */
package com.soldatix.pinyindic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import channels.MethodCall;
import channels.MethodCallHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import results.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest implements MethodCallHandler, ResultCallback {
    final List<String> dart = new ArrayList<>();
    /**
     * setup() takes the activity through resume with link 1 as its launch intent, so that link is
     * already waiting before Dart says ready.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link("1")).setup();
    final MainActivity activity = controller.get();

    @Override
    public void onMethodCall(MethodCall call, ResultCallback result) {
        dart.add(call.method + " " + call.arguments);
    }

    @Override
    public void onResult(Object result) {
        dart.add("answer " + result);
    }

    static Intent link(String page) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://hanzipages.example/c/" + page));
    }

    void call(String method, Object arguments) {
        // Set before each call so that Android's calls to Dart reach onMethodCall here.
        activity.flutterEngine.dartSide = this;
        activity.flutterEngine.callAndroid("com.soldatix.pinyindic/channel", method, arguments, this);
    }

    @Test
    public void launchLinkWaitsUntilDartIsReady() {
        call("ready", null);
        // The second "ready" finds nothing waiting, so only its answer is added.
        call("ready", null);
        assertEquals(List.of("openLink https://hanzipages.example/c/1", "answer null", "answer null"), dart);
    }

    @Test
    public void newLinkReachesDartButNotItsRepeatWithin2000Ms() {
        call("ready", null);
        dart.clear();
        controller.newIntent(link("2"));
        // The repeat straight after the first copy of link 2 sends nothing; only the third, after
        // the 2,000 ms shift, gets through.
        controller.newIntent(link("2"));
        // As if the first had come 2,000 ms ago.
        activity.lastLinkTime -= 2_000;
        controller.newIntent(link("2"));
        assertEquals(List.of("openLink https://hanzipages.example/c/2", "openLink https://hanzipages.example/c/2"), dart);
    }

    @Test
    public void scanStartsTheScannerAndAnswersDart() throws Exception {
        call("scanQrCode", Map.of("guideTitle", "T", "guideSubtitle", "S"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7201, started.requestCode);
        assertEquals(QrScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("T S", started.intent.getStringExtra("guideTitle") + " " + started.intent.getStringExtra("guideSubtitle"));
        QrScannerActivity scanner = QrScannerActivityTest.scan(started.intent, QrScannerActivityTest.qrPicture("hello"));
        // The scanner's own result code and Intent go back to MainActivity, as Android would
        // deliver them when it finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // A second scan that ends with RESULT_CANCELED and no data answers Dart with null.
        call("scanQrCode", null);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("answer hello", "answer null"), dart);
    }

    @Test
    public void pictureDecodesToItsTextOrNull() throws Exception {
        // Non-ASCII text checks that decoding keeps UTF-8; the blank 100 by 100 picture holds no
        // code and answers null.
        call("decodeQrCode", save(QrScannerActivityTest.qrPicture("你好 pinyin")));
        call("decodeQrCode", save(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(List.of("answer 你好 pinyin", "answer null"), dart);
    }

    /**
     * Saves as lossless PNG to a temp file and returns the path that "decodeQrCode" takes as its
     * argument.
     */
    static String save(Bitmap picture) throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
