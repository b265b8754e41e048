package listeners;

import com.soldatix.pinyindic.QrScannerActivity;

import core.FrameImage;

import java.util.function.Consumer;

/**
 * Runs on the analysis thread. A frame holding a QR code delivers its text; other frames are
 * passed over.
 */
public final class FrameAnalyzer implements Consumer {
    public final QrScannerActivity activity;

    public FrameAnalyzer(QrScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object image) {
        final String text;
        text = QrScannerActivity.decodeFrame((FrameImage) image);
        if (text != null) {
            activity.deliverResult(text);
        }
    }
}
