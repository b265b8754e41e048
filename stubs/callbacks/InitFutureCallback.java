// Stand-in for CameraX's start callback (case 14): the provider keeps the CameraX, or on failure
// forgets the start so that the next one tries again.
package callbacks;

import android.content.Context;

import cameraprovider.LifecycleCameraProviderImpl;

import com.google.common.util.concurrent.FutureCallback;

import core.CameraX;

public final class InitFutureCallback implements FutureCallback {
    public final LifecycleCameraProviderImpl provider;
    public final CameraX cameraX;

    public InitFutureCallback(LifecycleCameraProviderImpl provider, CameraX cameraX, Context context, int kind) {
        this.provider = provider;
        this.cameraX = cameraX;
    }

    @Override
    public void onSuccess(Object result) {
        provider.cameraX = cameraX;
    }

    @Override
    public void onFailure(Throwable t) {
        synchronized (provider.lock) {
            provider.cameraXInitializeFuture = null;
        }
    }
}
