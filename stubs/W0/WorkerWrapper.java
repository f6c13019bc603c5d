// Stand-in for AndroidX Work's WorkerWrapper: not served here.
package W0;

import com.google.common.util.concurrent.ListenableFuture;

public class WorkerWrapper {
    /** The wrapper's own future: cancelled when the work is stopped. */
    public final X0.SettableFuture<Object> a = new X0.SettableFuture<>();
    public final Worker d;

    public WorkerWrapper(Worker worker) {
        this.d = worker;
    }

    public interface Worker {
        ListenableFuture<Object> a();
    }
}
