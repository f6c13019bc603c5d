// Stand-in for a Firebase owner of listeners with its own queue: not served here.
package u3;

import java.util.concurrent.Executor;

public class x_2 {
    public final Queue b;

    public x_2(Executor executor) {
        this.b = new Queue(executor);
    }

    public static class Queue {
        private final Executor executor;

        Queue(Executor executor) {
            this.executor = executor;
        }

        public void a(Runnable task) {
            executor.execute(task);
        }
    }
}
