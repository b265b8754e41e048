// Replacement for a ZXing luminance source over a packed width * height array.
package zxing;

import com.google.zxing.LuminanceSource;

public final class ByteArrayLuminanceSource extends LuminanceSource {
    public final byte[] luminance;

    public ByteArrayLuminanceSource(byte[] luminance, int width, int height) {
        super(width, height);
        this.luminance = luminance;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (row == null || row.length < getWidth()) {
            row = new byte[getWidth()];
        }
        // An out-of-range y throws from arraycopy, not ZXing's IllegalArgumentException.
        System.arraycopy(luminance, y * getWidth(), row, 0, getWidth());
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminance;
    }
}
