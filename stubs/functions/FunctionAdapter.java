// Replacement for CameraX's function adapter (case 4): applies the function it wraps.
package functions;

import com.google.common.base.Function;

public final class FunctionAdapter implements Function {
    public final Function function;

    public FunctionAdapter(int kind, Function function) {
        this.function = function;
    }

    @Override
    public Object apply(Object input) {
        return function.apply(input);
    }
}
