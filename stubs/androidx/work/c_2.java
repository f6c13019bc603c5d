// Stand-in for AndroidX Work's ListenableWorker: not served here.
package androidx.work;

public class c_2 {
    public abstract static class a_2 {
        /** The result that asks for the work to be retried. */
        public static final class b_2 extends a_2 {}
    }
}
