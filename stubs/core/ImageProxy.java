// Stand-in for CameraX's ImageProxy: the planes of one frame.
package core;

public final class ImageProxy {
    public final PlaneProxy[] planes;

    public ImageProxy(PlaneProxy[] planes) {
        this.planes = planes;
    }

    public PlaneProxy[] getPlanes() {
        return planes;
    }
}
