// Replacement for ZXing's DecodeHintType: hands on to com.google.zxing's.
package zxing;

public final class DecodeHintType {
    public static final com.google.zxing.DecodeHintType POSSIBLE_FORMATS = com.google.zxing.DecodeHintType.POSSIBLE_FORMATS;
    public static final com.google.zxing.DecodeHintType TRY_HARDER = com.google.zxing.DecodeHintType.TRY_HARDER;
    public static final com.google.zxing.DecodeHintType CHARACTER_SET = com.google.zxing.DecodeHintType.CHARACTER_SET;
}
