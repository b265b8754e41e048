package lambdas;

import android.app.Activity;
import android.content.Intent;

import cameraprovider.ProcessCameraProvider;

import com.google.common.util.concurrent.Futures;

import com.soldatix.pinyindic.QrScannerActivity;

import java.util.concurrent.Future;

import listeners.FrameAnalyzer;

/**
 * 19 hands the scanner's payload back and finishes it. 20 runs when the camera provider is ready:
 * it keeps the provider and binds the preview and a frame analyzer.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public RunnableTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 19) {
            final QrScannerActivity activity = (QrScannerActivity) target;
            // Text goes back as RESULT_OK with the "payload" extra, no text as RESULT_CANCELED.
            if (argument != null) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("payload", (String) argument));
            } else {
                activity.setResult(Activity.RESULT_CANCELED);
            }
            activity.finish();
            return;
        }
        final QrScannerActivity activity = (QrScannerActivity) argument;
        final ProcessCameraProvider provider = (ProcessCameraProvider) Futures.getUnchecked((Future) target);
        activity.cameraProvider = provider;
        provider.lifecycleCameraProvider.bind(activity.previewView, activity.analysisExecutor, new FrameAnalyzer(activity));
    }
}
