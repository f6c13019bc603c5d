// Stand-in for AndroidX Work's ConstraintTrackingWorker: not served here.
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {
    public final Object g = new Object();
    /** Set when the constraints changed while the inner work ran. */
    public boolean h;
    public final X0.SettableFuture<androidx.work.ListenableWorker.Result> i = new X0.SettableFuture<>();
}
