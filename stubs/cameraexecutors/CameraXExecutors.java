// Replacement for CameraX's executors.
package cameraexecutors;

import executors.DirectExecutor;

public final class CameraXExecutors {
    /**
     * A new executor on every call here, whereas CameraX hands out one shared instance.
     */
    public static DirectExecutor directExecutor() {
        return new DirectExecutor();
    }
}
