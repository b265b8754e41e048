// Stand-in for CameraX's start step (case 2): the CameraX's initialisation future.
package collections;

import com.google.common.base.Function;

import core.CameraX;

public final class DispatchingFunction implements Function {
    public final CameraX cameraX;

    public DispatchingFunction(int kind, CameraX cameraX) {
        this.cameraX = cameraX;
    }

    @Override
    public Object apply(Object input) {
        return cameraX.initializeFuture;
    }
}
