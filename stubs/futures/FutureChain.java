// Replacement for CameraX's FutureChain: hands on to Guava.
package futures;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureChain extends ForwardingListenableFuture.SimpleForwardingListenableFuture {
    public FutureChain(ListenableFuture delegate) {
        super(delegate);
    }

    public static FutureChain from(ListenableFuture future) {
        // Unlike CameraX, wraps even a FutureChain input.
        return new FutureChain(future);
    }
}
