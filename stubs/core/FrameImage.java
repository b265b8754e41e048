// Stand-in for a CameraX frame: its size and its image's planes.
package core;

public final class FrameImage {
    public final int width;
    public final int height;
    public final ImageProxy proxy;

    public FrameImage(int width, int height, ImageProxy proxy) {
        this.width = width;
        this.height = height;
        this.proxy = proxy;
    }
}
