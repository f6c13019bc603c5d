// Stand-in for Firestore's AbstractStream: not served here.
package u3;

import io.grpc.Status;

public class a_2 {
    private static final long MAX_BACKOFF_MS = 60_000;

    public F_2 state = F_2.Initial;
    public Status status;
    public long backoffMs;

    public void start() {
        state = F_2.Open;
    }

    public void stop() {
        state = F_2.Initial;
    }

    public boolean d() {
        return state == F_2.Open;
    }

    public void resetBackoff() {
        backoffMs = 0;
    }

    /** Closes into the final state; an error status makes the next start wait longer. */
    public synchronized void a(F_2 finalState, Status status) {
        state = finalState;
        this.status = status;
        backoffMs = status.isOk() ? 0 : Math.min(Math.max(1000, backoffMs * 2), MAX_BACKOFF_MS);
    }

    /** The stream's handler for what the server sends. */
    public static class c_2 {
        public final a_2 this$0;

        public c_2(a_2 stream) {
            this$0 = stream;
        }
    }
}
