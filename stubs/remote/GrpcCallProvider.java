// Stand-in for Firestore's GrpcCallProvider: not served here.
package remote;

import java.util.concurrent.*;

public class GrpcCallProvider {
    public Timer connectivityAttemptTimer;
    public final Queue asyncQueue = new Queue();
    /** The channel calls go through; a reset replaces it. */
    public Object channel = new Object();

    public static class Timer {
        public boolean cancelled;

        public void cancel() {
            cancelled = true;
        }
    }

    /** Runs its tasks one at a time, in the order they came. */
    public static class Queue {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "AsyncQueue");
            thread.setDaemon(true);
            return thread;
        });

        public Future<?> enqueue(Runnable task) {
            return executor.submit(task);
        }
    }
}
