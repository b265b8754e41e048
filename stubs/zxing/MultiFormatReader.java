// Replacement for ZXing's MultiFormatReader: hands on to com.google.zxing's.
package zxing;

import java.util.Map;

public final class MultiFormatReader {
    // The reader that does the work, made by setHints.
    public com.google.zxing.MultiFormatReader readers;

    public void setHints(Map hints) {
        readers = new com.google.zxing.MultiFormatReader();
        readers.setHints(hints);
    }

    public Result decodeInternal(BinaryBitmap image) throws NotFoundException {
        try {
            return new Result(readers.decodeWithState(image.bitmap).getText());
        } catch (com.google.zxing.NotFoundException e) {
            throw new NotFoundException();
        }
    }

    public void reset() {
        readers.reset();
    }
}
