// Replacement for ZXing's Result: the decoded text.
package zxing;

public final class Result {
    public final String text;

    public Result(String text) {
        this.text = text;
    }
}
