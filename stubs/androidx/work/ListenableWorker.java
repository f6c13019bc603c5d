// Stand-in for AndroidX Work's ListenableWorker: not served here.
package androidx.work;

public class ListenableWorker {
    public abstract static class Result {
        /** The result that asks for the work to be retried. */
        public static final class Retry extends Result {}
    }
}
