// Stand-in for Firebase's limited-concurrency executor: not served here.
package a3;

import java.util.*;
import java.util.concurrent.*;

public class p_2 {
    public final Queue<Runnable> queue = new ArrayDeque<>();
    public final Semaphore b;
    private final Executor executor;

    public p_2(int concurrency, Executor executor) {
        this.b = new Semaphore(concurrency);
        this.executor = executor;
    }

    /** Starts the next queued task if a permit is free. */
    public void a() {
        Runnable next;
        synchronized (this) {
            // A started task keeps its permit for good in this stub. Firebase's
            // limited-concurrency executor instead wraps each task so that, when the task
            // finishes, it releases the permit and starts the next queued task.
            if (queue.isEmpty() || !b.tryAcquire()) {
                return;
            }
            next = queue.poll();
        }
        executor.execute(next);
    }
}
