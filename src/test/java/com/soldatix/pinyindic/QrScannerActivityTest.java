/*
 * Tests QrScannerActivity against the camera provider under stubs, whose picture becomes the
 * single luminance frame handed to the bound analyzer. qrPicture draws the code, and scan opens
 * the scanner and waits until that frame has been analysed and the main thread has caught up.
 * assertFinishedWith then reads how the scanner finished. The cases are a decoded code, a missing
 * camera permission, the close button beating a later result, and a frame whose rows carry
 * padding.
 */
package com.soldatix.pinyindic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import cameraprovider.LifecycleCameraProviderImpl;
import cameraprovider.ProcessCameraProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import core.FrameImage;
import core.ImageProxy;
import core.PlaneProxy;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QrScannerActivityTest {
    /**
     * The app's single provider; tests set its picture and read back its analyzer.
     */
    static final LifecycleCameraProviderImpl CAMERA = ProcessCameraProvider.sAppInstance.lifecycleCameraProvider;

    /** A black-on-white QR code of the text, 200 pixels square. */
    static Bitmap qrPicture(String text) throws Exception {
        // UTF-8 so that non-ASCII text, such as MainActivityTest's, encodes intact.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i maps to matrix bit (i % 200, i / 200); for example i = 401 is (1, 2). Set
            // bits become opaque black.
            pixels[i] = matrix.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }

    /** Opens the scanner with camera permission while the camera sees the picture, and waits for its frame. */
    static QrScannerActivity scan(Intent intent, Bitmap picture) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CAMERA.picture = picture;
        QrScannerActivity activity = Robolectric.buildActivity(QrScannerActivity.class, intent).setup().get();
        // Shutting down the executor and awaiting its end ensures the frame analysis has finished.
        // Idling the main looper then runs any work that analysis left on the main thread.
        activity.analysisExecutor.shutdown();
        activity.analysisExecutor.awaitTermination(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void assertFinishedWith(QrScannerActivity activity, int resultCode, String payload) {
        assertTrue(activity.isFinishing());
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // A missing result Intent counts as a null payload.
        assertEquals(payload, data == null ? null : data.getStringExtra("payload"));
    }

    @Test
    public void cameraPictureOfAQrCodeFinishesWithItsText() throws Exception {
        assertFinishedWith(scan(new Intent(), qrPicture("https://hanzipages.example/c/42")), Activity.RESULT_OK, "https://hanzipages.example/c/42");
    }

    @Test
    public void withoutPermissionItFinishesAtOnceAndNeverBindsTheCamera() {
        // Clears any analyzer an earlier bind left, so the null check below shows that this
        // scanner bound nothing.
        CAMERA.unbindAll();
        QrScannerActivity activity = Robolectric.buildActivity(QrScannerActivity.class).setup().get();
        assertFinishedWith(activity, Activity.RESULT_CANCELED, null);
        assertNull(activity.cameraProvider);
        assertNull(CAMERA.analyzer);
    }

    @Test
    public void closeButtonAnswersNullAndLaterResultsChangeNothing() throws Exception {
        // With no picture no frame ever arrives, so only the close button can end the scan.
        QrScannerActivity activity = scan(new Intent(), null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(3).performClick();
        // A result after closing must not replace the null payload already given.
        activity.deliverResult("late");
        shadowOf(Looper.getMainLooper()).idle();
        assertFinishedWith(activity, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void decodeFrameSkipsRowPadding() throws Exception {
        Bitmap picture = qrPicture("stride");
        // 216 bytes per row, 200 pixels of luminance then 16 of padding, for 200 rows.
        ByteBuffer buffer = ByteBuffer.allocate(216 * 200);
        // A pixel's byte is its low 8 bits, the blue channel: white 0xFFFFFFFF gives 0xFF and
        // black 0xFF000000 gives 0, the same values the camera's channel average yields.
        for (int i = 0; i < buffer.capacity(); i++) {
            // Rows of 200 pixels and 16 bytes of black padding, which would break the code if read.
            buffer.put((byte) (i % 216 < 200 ? picture.getPixel(i % 216, i / 216) : 0));
        }
        // Row stride 216 and pixel stride 1 tell decodeFrame where each row starts, while the
        // width of 200 is how much of it to read.
        FrameImage frame = new FrameImage(200, 200, new ImageProxy(new PlaneProxy[] {new PlaneProxy(buffer, 216, 1)}));
        assertEquals("stride", QrScannerActivity.decodeFrame(frame));
    }
}
