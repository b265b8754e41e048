// Replacement for ZXing's MultiFormatReader: hands on to com.google.zxing's.
package zxing;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;

import java.util.Map;

public final class MultiFormatReader {
    // The reader that does the work, made by setHints.
    public com.google.zxing.MultiFormatReader readers;

    public void setHints(Map hints) {
        readers = new com.google.zxing.MultiFormatReader();
        readers.setHints(hints);
    }

    public Result decodeInternal(BinaryBitmap image) throws NotFoundException {
        return new Result(readers.decodeWithState(image).getText());
    }

    public void reset() {
        readers.reset();
    }
}
