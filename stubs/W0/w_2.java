// Stand-in for AndroidX Work's WorkerWrapper: not served here.
package W0;

import com.google.common.util.concurrent.ListenableFuture;

public class w_2 {
    /** The wrapper's own future: cancelled when the work is stopped. */
    public final X0.c_2<Object> a = new X0.c_2<>();
    public final Worker d;

    public w_2(Worker worker) {
        this.d = worker;
    }

    public interface Worker {
        ListenableFuture<Object> a();
    }
}
