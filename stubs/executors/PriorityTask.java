// Stand-in for Firebase's custom thread factory task: not served here.
package executors;

import android.os.StrictMode;

public class PriorityTask {
    public final int threadPriority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityTask(int threadPriority, StrictMode.ThreadPolicy threadPolicy) {
        this.threadPriority = threadPriority;
        this.threadPolicy = threadPolicy;
    }
}
