// Replacement for CameraX's view of Guava's ListenableFuture.
package concurrent;

public interface ListenableFuture extends com.google.common.util.concurrent.ListenableFuture {
}
