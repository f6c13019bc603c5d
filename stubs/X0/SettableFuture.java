// Stand-in for AndroidX Work's SettableFuture: not served here.
package X0;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.*;

public class SettableFuture<V> extends AbstractFuture<V> {
    public boolean j(V value) {
        return complete(value);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new Cancellation());
    }

    /** Completes as the other future does, once it is done. */
    public void l(ListenableFuture<? extends V> future) {
        // Unlike AndroidX Work, j still succeeds meanwhile, and cancel never reaches the other
        // future.
        future.addListener(() -> {
            try {
                complete(future.get());
            } catch (CancellationException e) {
                complete(new Cancellation());
            } catch (ExecutionException e) {
                complete(new Failure(e.getCause()));
            } catch (InterruptedException e) {
                complete(new Failure(e));
            }
        }, Runnable::run);
    }
}
