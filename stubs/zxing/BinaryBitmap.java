// Replacement for ZXing's BinaryBitmap: hands on to com.google.zxing's.
package zxing;

import binarizers.HybridBinarizer;

public final class BinaryBitmap {
    public final com.google.zxing.BinaryBitmap bitmap;

    public BinaryBitmap(HybridBinarizer binarizer) {
        bitmap = new com.google.zxing.BinaryBitmap(binarizer.binarizer);
    }
}
