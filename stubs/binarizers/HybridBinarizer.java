// Replacement for ZXing's HybridBinarizer: hands on to com.google.zxing's.
package binarizers;

import zxing.PlaneLuminanceSource;

public final class HybridBinarizer {
    public final com.google.zxing.common.HybridBinarizer binarizer;

    public HybridBinarizer(PlaneLuminanceSource source) {
        binarizer = new com.google.zxing.common.HybridBinarizer(source.source);
    }
}
