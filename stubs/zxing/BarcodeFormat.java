// Replacement for ZXing's BarcodeFormat: hands on to com.google.zxing's.
package zxing;

public final class BarcodeFormat {
    public static final com.google.zxing.BarcodeFormat QR_CODE = com.google.zxing.BarcodeFormat.QR_CODE;
}
