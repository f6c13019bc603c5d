// Stand-in for a Firebase task queue guarded by a semaphore: not served here.
package v3;

import java.util.concurrent.Semaphore;

public class p_2 {
    public final Semaphore b;

    public p_2(int permits) {
        this.b = new Semaphore(permits);
    }
}
