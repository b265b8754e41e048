// Replacement for CameraX's async step (case 8): the future that the function gives.
package lambdas;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncFunctionAdapter implements AsyncFunction {
    public final Function function;

    public AsyncFunctionAdapter(int kind, Function function) {
        this.function = function;
    }

    @Override
    public ListenableFuture apply(Object input) {
        return (ListenableFuture) function.apply(input);
    }
}
