// Replacement for a ZXing luminance source over a packed width * height array.
package zxing;

public final class ByteArrayLuminanceSource extends PlaneLuminanceSource {
    public ByteArrayLuminanceSource(byte[] data, int width, int height) {
        super(data, width, height, width, height);
    }
}
