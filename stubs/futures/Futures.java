// Replacement for Guava's Futures as CameraX calls them: hands on to Guava.
package futures;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class Futures {
    public static FutureChain transformAsync(ListenableFuture input, AsyncFunction function, Executor executor) {
        return new FutureChain(com.google.common.util.concurrent.Futures.transformAsync(input, function, executor));
    }

    public static FutureChain nonCancellationPropagating(ListenableFuture future) {
        return new FutureChain(com.google.common.util.concurrent.Futures.nonCancellationPropagating(future));
    }
}
