// Stand-in for AndroidX Work's AbstractFuture: not served here.
package X0;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.*;
import java.util.concurrent.*;

public abstract class AbstractFuture<V> implements ListenableFuture<V> {
    /** The cancelled state. */
    public static final class Cancellation {}

    static final class Failure {
        final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    /** The value, or a Cancellation or Failure state, once done. */
    public Object a;
    private boolean done;
    private final List<Runnable> listeners = new ArrayList<>();

    boolean complete(Object state) {
        List<Runnable> waiting;
        synchronized (this) {
            if (done) {
                return false;
            }
            a = state;
            done = true;
            notifyAll();
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : waiting) {
            listener.run();
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized boolean isCancelled() {
        return a instanceof Cancellation;
    }

    /** No job waits with a timeout. */
    @Override
    public V get(long timeout, TimeUnit unit) {
        // Always throws in this stub, unlike AndroidX Work's AbstractFuture, whose timed get waits
        // up to the timeout for the value.
        throw new UnsupportedOperationException();
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        if (a instanceof Cancellation) {
            throw new CancellationException();
        }
        if (a instanceof Failure) {
            throw new ExecutionException(((Failure) a).cause);
        }
        return (V) a;
    }
}
