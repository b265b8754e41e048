// Replacement for Guava's async wrapper of a function (case 7): its value as a done future.
package callbacks;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncFunctionWrapper implements AsyncFunction {
    public final Function function;

    public AsyncFunctionWrapper(int kind, Function function) {
        this.function = function;
    }

    @Override
    public ListenableFuture apply(Object input) {
        return Futures.immediateFuture(function.apply(input));
    }
}
