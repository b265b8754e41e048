// Stand-in for CameraX, a device: its initialisation completes at once.
package core;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraX {
    public final ListenableFuture initializeFuture;

    public CameraX(Context context, Object configProvider) {
        initializeFuture = Futures.immediateVoidFuture();
    }
}
