// Stand-in for Guava's ListenableFuture as AndroidX Work ships it: not served here.
package t2;

import java.util.concurrent.*;

public interface c_2<V> {
    void addListener(Runnable listener, Executor executor);

    V get() throws InterruptedException, ExecutionException;
}
