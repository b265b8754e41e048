/*
 * Full-screen QR scanner screen that ends with one string or null. onCreate builds its view tree
 * in code, a camera preview with a centred frame, a guide text and a close button, then, if camera
 * permission is granted, starts CameraX initialization or reuses one already under way and, once
 * the provider future completes, runs a listener on the main executor. decodeFrame turns one
 * camera frame's first plane into ZXing input, and deliverResult lets only the first outcome
 * through. onDestroy unbinds the provider, if one was stored, and shuts the analysis executor
 * down.
 */
package com.soldatix.pinyindic;

import activity.ComponentActivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import callbacks.AsyncFunctionWrapper;
import callbacks.InitFutureCallback;

import cameraexecutors.CameraXExecutors;

import cameraprovider.LifecycleCameraProviderImpl;
import cameraprovider.ProcessCameraProvider;
import cameraprovider.ProviderFunction;

import collections.DispatchingFunction;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import compat.CompatUtils;

import core.CameraX;
import core.FrameImage;
import core.PlaneProxy;

import executors.DirectExecutor;

import functions.FunctionAdapter;

import futures.CallbackListener;
import futures.FutureChain;
import futures.Futures;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import lambdas.AsyncFunctionAdapter;
import lambdas.RunnableTask;

import listeners.CloseClickListener;

import preview.PreviewView;
import preview.ScaleType;

import zxing.MultiFormatReader;

public final class QrScannerActivity extends ComponentActivity {
    /**
     * onDestroy unbinds through this only when it is non-null.
     */
    public ProcessCameraProvider cameraProvider;
    public ExecutorService analysisExecutor;
    public PreviewView previewView;
    /**
     * Set by the first deliverResult call; every later call returns at once.
     */
    public boolean handled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the permission check, so onDestroy can shut it down even when the screen
        // closes without a camera.
        analysisExecutor = Executors.newSingleThreadExecutor();

        previewView = new PreviewView(this);
        previewView.setScaleType(ScaleType.FILL_CENTER);

        FrameLayout root;
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(previewView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        GradientDrawable frameDrawable;
        frameDrawable = new GradientDrawable();
        frameDrawable.setShape(GradientDrawable.RECTANGLE);
        // All sizes are in dp and go through dpToPx, so the layout keeps its physical size across
        // screen densities.
        frameDrawable.setCornerRadius(dpToPx(18));
        frameDrawable.setColor(Color.TRANSPARENT);
        // The transparent fill and near-opaque white stroke draw only an outline.
        frameDrawable.setStroke(dpToPx(2), 0xE0FFFFFF);

        View scanFrame;
        scanFrame = new View(this);
        scanFrame.setBackground(frameDrawable);
        FrameLayout.LayoutParams frameParams;
        // The 260 dp square is only a visual guide centred over the preview; decodeFrame reads the
        // whole frame, not just this area.
        frameParams = new FrameLayout.LayoutParams(dpToPx(260), dpToPx(260));
        frameParams.gravity = Gravity.CENTER;
        scanFrame.setLayoutParams(frameParams);
        root.addView(scanFrame);

        GradientDrawable guideDrawable;
        guideDrawable = new GradientDrawable();
        guideDrawable.setShape(GradientDrawable.RECTANGLE);
        guideDrawable.setCornerRadius(dpToPx(16));
        guideDrawable.setColor(0x5C000000);

        String guideTitle;
        // Callers may override the title and subtitle with Intent extras; each falls back to its
        // default on its own.
        guideTitle = getIntent().getStringExtra("guideTitle");
        if (guideTitle == null) {
            guideTitle = "Aim at the QR code on a hanzipages.example character page";
        }
        String guideSubtitle;
        guideSubtitle = getIntent().getStringExtra("guideSubtitle");
        if (guideSubtitle == null) {
            guideSubtitle = "After scanning, the character detail opens in the app";
        }

        TextView guideText;
        guideText = new TextView(this);
        // Title and subtitle share one TextView, split by a newline.
        guideText.setText(guideTitle + "\n" + guideSubtitle);
        guideText.setGravity(Gravity.CENTER);
        guideText.setTextSize(15);
        guideText.setLineSpacing(dpToPx(4), 1.0f);
        guideText.setTextColor(Color.WHITE);
        guideText.setBackground(guideDrawable);
        guideText.setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14));
        FrameLayout.LayoutParams guideParams;
        guideParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // A full-width strip pinned to the bottom, inset 24 dp at the sides and 28 dp from the
        // bottom edge.
        guideParams.gravity = Gravity.BOTTOM;
        guideParams.leftMargin = dpToPx(24);
        guideParams.rightMargin = dpToPx(24);
        guideParams.bottomMargin = dpToPx(28);
        guideText.setLayoutParams(guideParams);
        root.addView(guideText);

        GradientDrawable closeDrawable;
        closeDrawable = new GradientDrawable();
        closeDrawable.setShape(GradientDrawable.OVAL);
        closeDrawable.setColor(0x5C000000);

        TextView closeButton;
        closeButton = new TextView(this);
        // The multiplication sign serves as the close glyph.
        closeButton.setText("\u00D7");
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextSize(32);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackground(closeDrawable);
        closeButton.setOnClickListener(new CloseClickListener(this));

        FrameLayout.LayoutParams closeParams;
        closeParams = new FrameLayout.LayoutParams(dpToPx(52), dpToPx(52));
        // START rather than LEFT puts the button on the right in right-to-left layouts.
        closeParams.gravity = Gravity.TOP | Gravity.START;
        closeParams.topMargin = dpToPx(24);
        closeParams.leftMargin = dpToPx(20);
        closeButton.setLayoutParams(closeParams);
        root.addView(closeButton);

        setContentView(root);

        // Without camera permission the screen still shows, but null is delivered at once and no
        // camera setup happens. cameraProvider then stays null.
        if (CompatUtils.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            deliverResult(null);
            return;
        }

        // Start CameraX initialization once; later calls reuse the pending future
        LifecycleCameraProviderImpl providerImpl;
        providerImpl = ProcessCameraProvider.sAppInstance.lifecycleCameraProvider;
        ListenableFuture initializeFuture;
        // Holding the lock makes the null check and the store of the new chain one step, so two
        // concurrent callers cannot each start initialization.
        synchronized (providerImpl.lock) {
            initializeFuture = providerImpl.cameraXInitializeFuture;
            if (initializeFuture == null) {
                CameraX cameraX;
                cameraX = new CameraX(this, null);
                FutureChain shutdownChain;
                // The new initialization is chained after the provider's shutdown future, so it
                // starts only once that has completed.
                shutdownChain = FutureChain.from(providerImpl.cameraXShutdownFuture);
                DispatchingFunction initFunction;
                initFunction = new DispatchingFunction(2, cameraX);
                AsyncFunctionAdapter asyncInit;
                asyncInit = new AsyncFunctionAdapter(8, initFunction);
                DirectExecutor initExecutor;
                initExecutor = CameraXExecutors.directExecutor();
                FutureChain initChain;
                initChain = Futures.transformAsync(shutdownChain, asyncInit, initExecutor);
                providerImpl.cameraXInitializeFuture = initChain;
                InitFutureCallback initCallback;
                initCallback = new InitFutureCallback(providerImpl, cameraX, this, 14);
                DirectExecutor callbackExecutor;
                callbackExecutor = CameraXExecutors.directExecutor();
                // The init callback listens on the stored chain itself, on a direct executor, so
                // it runs on whichever thread completes the chain.
                initChain.addListener(new CallbackListener(0, initChain, initCallback), callbackExecutor);
                initializeFuture = Futures.nonCancellationPropagating(initChain);
            }
        }

        // Bind the camera once the provider is available
        ProviderFunction providerFunction;
        // If a chain already existed, initializeFuture is the stored chain itself; otherwise it is
        // the wrapper made above.
        providerFunction = new ProviderFunction(0);
        FunctionAdapter functionAdapter;
        functionAdapter = new FunctionAdapter(4, providerFunction);
        DirectExecutor transformExecutor;
        transformExecutor = CameraXExecutors.directExecutor();
        FutureChain providerFuture;
        providerFuture = Futures.transformAsync(initializeFuture, new AsyncFunctionWrapper(7, functionAdapter), transformExecutor);
        // The listener runs on the main executor, so the step after the provider future completes
        // happens on the UI thread.
        providerFuture.addListener(new RunnableTask(20, providerFuture, this), CompatUtils.getMainExecutor(this));
    }

    /**
     * Scales by display density and truncates: at density 2.75, 18 dp gives 49.5 and returns 49,
     * while 260 dp gives exactly 715.
     */
    public final int dpToPx(int dp) {
        final float density;
        density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Reports at most one outcome; handled is set before posting, so a second call made before the
     * posted task runs is still dropped.
     */
    public final void deliverResult(String payload) {
        if (handled) {
            return;
        }
        handled = true;

        runOnUiThread(new RunnableTask(19, this, payload));
    }

    @Override
    public final void onDestroy() {
        final ProcessCameraProvider provider;
        provider = cameraProvider;
        if (provider != null) {
            provider.lifecycleCameraProvider.unbindAll();
        }
        // analysisExecutor is always set here, since onCreate creates it before any early return.
        analysisExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Decodes a QR code from the first plane of a camera frame, returning its text or null when
     * none is found.
     */
    public static String decodeFrame(FrameImage image) {
        final int width;
        width = image.width;
        final int height;
        height = image.height;
        final PlaneProxy plane;
        plane = image.proxy.getPlanes()[0];
        final ByteBuffer buffer;
        buffer = plane.getBuffer();

        byte[] data;
        // The copy is tightly packed, one byte per pixel, because the plane's rows may be padded
        // and its pixels spaced apart.
        data = new byte[width * height];
        for (int row = 0; row < height; row++) {
            // Example: width 640, row stride 704, pixel stride 1: row 2, column 5 reads buffer
            // index 1413 and writes data index 1285.
            int rowBase = row * plane.getRowStride();
            for (int col = 0; col < width; col++) {
                // Absolute get does not move the buffer's position.
                data[row * width + col] = buffer.get(rowBase + col * plane.getPixelStride());
            }
        }

        HybridBinarizer binarizer;
        // The crop covers the full frame and the final false means no horizontal mirroring.
        binarizer = new HybridBinarizer(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        BinaryBitmap binaryBitmap;
        binaryBitmap = new BinaryBitmap(binarizer);

        MultiFormatReader reader;
        reader = new MultiFormatReader();
        Pair[] hints;
        hints = new Pair[3];
        hints[0] = new Pair(DecodeHintType.POSSIBLE_FORMATS, CollectionsKt.listOf(BarcodeFormat.QR_CODE));
        hints[1] = new Pair(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints[2] = new Pair(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Same hints as MainActivity.decodeQrCode: QR only, thorough search, UTF-8 content.
        reader.setHints(MapsKt.mapOf(hints));

        try {
            // The readers are created on first use
            if (reader.readers == null) {
                reader.setHints(null);
            }
            return reader.decodeInternal(binaryBitmap).text;
        } catch (NotFoundException notFound) {
            // A frame without a QR code yields null instead of an exception.
            return null;
        } finally {
            // Reset runs whichever way the decode ends.
            reader.reset();
        }
    }
}
