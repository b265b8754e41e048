// Replacement for ZXing's PlanarYUVLuminanceSource: hands on to com.google.zxing's.
package zxing;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

public class PlaneLuminanceSource {
    public final LuminanceSource source;

    public PlaneLuminanceSource(byte[] data, int dataWidth, int dataHeight, int width, int height) {
        source = new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, 0, 0, width, height, false);
    }
}
