/*
 * Hosts the Flutter UI and links it to Android. Deep links from the launching Intent and from
 * later Intents go to Dart as openLink calls over a method channel, or are queued in pendingCall
 * as a method and arguments map while channelReady is false; repeats of the same link within two
 * seconds are skipped. Results for request code 7201 go to pendingResultCallback as a payload
 * string, and decodeQrCode reads a QR code from a Bitmap with ZXing.
 */
package com.soldatix.pinyindic;

import android.content.Intent;
import android.graphics.Bitmap;

import channels.MethodChannel;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

import embedding.FlutterEngine;
import embedding.FlutterHostActivity;

import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import listeners.ChannelCallListener;

import results.ResultCallback;

import zxing.ByteArrayLuminanceSource;
import zxing.MultiFormatReader;

public final class MainActivity extends FlutterHostActivity {
    private static final long DUPLICATE_LINK_WINDOW_MS = 2_000L;

    public MethodChannel methodChannel;
    /**
     * Holds one queued call only; a second link arriving before the channel is ready replaces the
     * first.
     */
    public Object pendingCall;
    public boolean channelReady;
    public String lastLink;
    public long lastLinkTime;
    /**
     * Taken and cleared by onActivityResult for request code 7201.
     */
    public ResultCallback pendingResultCallback;

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        methodChannel = new MethodChannel(flutterEngine, "com.soldatix.pinyindic/channel");
        methodChannel.setMethodCallHandler(new ChannelCallListener(this));
        // The link that launched the app waits in pendingCall until Dart is ready.
        dispatchLink(getIntent());
    }

    /**
     * Returns the decoded QR text, or null when ZXing finds no code in the bitmap.
     */
    public static String decodeQrCode(Bitmap bmp) {
        // 1. 将 Bitmap 转换为 int 数组（每个像素点是 ARGB 编码）
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

        // 2. 将 int 数组转换为灰度 byte 数组
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int length = width * height;
        if (pixels.length < length) {
            throw new IllegalArgumentException("Pixel array length is less than width * height");
        }
        byte[] luminance = new byte[length];
        for (int i = 0; i < length; i++) {
            int pixel = pixels[i];
            // 提取 RGB 分量
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // 转换为灰度值
            luminance[i] = (byte) ((r + 2*g + b) / 4);
        }

        // 3. 使用 ZXing 识别二维码
        ByteArrayLuminanceSource source = new ByteArrayLuminanceSource(luminance, width, height);
        HybridBinarizer binarizer = new HybridBinarizer(source);
        BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);

        MultiFormatReader multiFormatReader = new MultiFormatReader();
        Pair[] hints = new Pair[3];
        hints[0] = new Pair(DecodeHintType.POSSIBLE_FORMATS, CollectionsKt.listOf(BarcodeFormat.QR_CODE));
        hints[1] = new Pair(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints[2] = new Pair(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Hints limit decoding to QR codes, allow a slower, more thorough search and read byte
        // content as UTF-8.
        multiFormatReader.setHints(MapsKt.mapOf(hints));
        try {
            // The readers are created on first use
            if (multiFormatReader.readers == null) {
                multiFormatReader.setHints(null);
            }
            // 5. 识别成功，返回二维码内容
            return multiFormatReader.decodeInternal(binaryBitmap).text;
        } catch (NotFoundException e) {
            // 4. 识别失败
            return null;
        } finally {
            // Runs on success and on failure, so the reader is reset whichever way the method
            // exits.
            multiFormatReader.reset();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dispatchLink(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code goes to the superclass untouched.
        if (requestCode != 7201) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        final ResultCallback callback;
        callback = pendingResultCallback;
        // Clearing the field before calling means each callback is invoked at most once, even if
        // another result with this code arrives.
        pendingResultCallback = null;
        // An OK result with no data or no payload extra also yields null, like any non-OK code.
        if (resultCode == RESULT_OK) {
            if (callback != null) {
                callback.onResult(data != null ? data.getStringExtra("payload") : null);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(null);
        }
    }



    /**
     * Intents without a data URI are ignored. Example: the same link at 1000 ms and again at 2500
     * ms is dropped, since 1500 < 2000; at 3000 ms the gap is exactly 2000 and it is forwarded.
     */
    public final void dispatchLink(Intent intent) {
        if (intent == null) {
            return;
        }
        final String link;
        link = intent.getDataString();
        if (link == null) {
            return;
        }

        final long now;
        now = System.currentTimeMillis();
        if (Objects.equals(lastLink, link) && now - lastLinkTime < DUPLICATE_LINK_WINDOW_MS) {
            return;
        }
        lastLink = link;
        lastLinkTime = System.currentTimeMillis();

        if (channelReady) {
            final MethodChannel channel;
            channel = methodChannel;
            // A ready flag with no channel drops the link, and invokeMethod is passed no result
            // callback.
            if (channel != null) {
                channel.invokeMethod("openLink", link, null);
            }
            return;
        }
        pendingCall = MapsKt.mapOf(
                new Pair("method", "openLink"),
                new Pair("arguments", link)
        );
    }
}
