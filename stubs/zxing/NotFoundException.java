// Replacement for ZXing's NotFoundException: no code was found in the picture.
package zxing;

public final class NotFoundException extends Exception {
}
