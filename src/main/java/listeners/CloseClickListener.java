package listeners;

import android.view.View;

import com.soldatix.pinyindic.QrScannerActivity;

/**
 * The x button closes the scanner with no payload.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final QrScannerActivity activity;

    public CloseClickListener(QrScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deliverResult(null);
    }
}
