// Stand-in for CameraX's ProcessCameraProvider, a device: the app's one provider.
package cameraprovider;

public final class ProcessCameraProvider {
    public static final ProcessCameraProvider sAppInstance = new ProcessCameraProvider();

    public final LifecycleCameraProviderImpl lifecycleCameraProvider = new LifecycleCameraProviderImpl();
}
