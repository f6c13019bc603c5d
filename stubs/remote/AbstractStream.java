// Stand-in for Firestore's AbstractStream: not served here.
package remote;

import io.grpc.Status;

public class AbstractStream {
    private static final long MAX_BACKOFF_MS = 60_000;

    public StreamState state = StreamState.Initial;
    public Status status;
    public long backoffMs;

    public void start() {
        state = StreamState.Open;
    }

    public void stop() {
        state = StreamState.Initial;
    }

    public boolean d() {
        return state == StreamState.Open;
    }

    public void resetBackoff() {
        backoffMs = 0;
    }

    /** Closes into the final state; an error status makes the next start wait longer. */
    public synchronized void a(StreamState finalState, Status status) {
        state = finalState;
        this.status = status;
        // The wait doubles from 1000 ms up to 60000 ms without jitter, unlike Firestore's backoff,
        // which grows by 1.5 and adds jitter.
        backoffMs = status.isOk() ? 0 : Math.min(Math.max(1000, backoffMs * 2), MAX_BACKOFF_MS);
    }

    /** The stream's handler for what the server sends. */
    public static class StreamObserver {
        public final AbstractStream this$0;

        public StreamObserver(AbstractStream stream) {
            this$0 = stream;
        }
    }
}
