// Stand-in for CameraX's camera provider, a device: the camera sees the picture set here and hands
// it once, as a luminance frame, to the bound analyzer on its executor. No picture, no frame.
package cameraprovider;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import core.CameraX;
import core.FrameImage;
import core.ImageProxy;
import core.PlaneProxy;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import preview.PreviewView;

public final class LifecycleCameraProviderImpl implements Runnable {
    public final Object lock = new Object();
    public ListenableFuture cameraXInitializeFuture;
    public ListenableFuture cameraXShutdownFuture = Futures.immediateVoidFuture();
    public CameraX cameraX;
    public Bitmap picture;
    public Consumer analyzer;
    public FrameImage frame;

    public void bind(PreviewView previewView, Executor executor, Consumer analyzer) {
        this.analyzer = analyzer;
        if (picture == null) {
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer luminance = ByteBuffer.allocate(pixels.length);
        for (int pixel : pixels) {
            luminance.put((byte) ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3));
        }
        frame = new FrameImage(width, height, new ImageProxy(new PlaneProxy[] {new PlaneProxy(luminance, width, 1)}));
        executor.execute(this);
    }

    @Override
    public void run() {
        // A camera unbound before the frame is handed on sends nothing.
        Consumer bound = analyzer;
        if (bound != null) {
            bound.accept(frame);
        }
    }

    public void unbindAll() {
        analyzer = null;
    }
}
