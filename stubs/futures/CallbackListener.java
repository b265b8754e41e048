// Replacement for Guava's callback listener (case 0): hands on to Guava.
package futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public final class CallbackListener implements Runnable {
    public final ListenableFuture future;
    public final FutureCallback callback;

    public CallbackListener(int kind, ListenableFuture future, FutureCallback callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Unlike Guava's, which calls the callback itself, this registers it anew.
        com.google.common.util.concurrent.Futures.addCallback(future, callback, MoreExecutors.directExecutor());
    }
}
