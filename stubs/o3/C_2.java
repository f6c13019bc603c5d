// Stand-in for Firestore's QueryListener: not served here.
package o3;

import core.OnlineState;
import java.util.function.Consumer;

public class C_2 {
    public final B_2 a;
    private final boolean watch;
    private final Consumer<O_2> listener;
    public OnlineState e = OnlineState.UNKNOWN;
    /** The last snapshot the listener was offered. */
    public O_2 f;
    /** Whether the first snapshot was raised. */
    public boolean d;

    public C_2(B_2 query, boolean watch, Consumer<O_2> listener) {
        this.a = query;
        this.watch = watch;
        this.listener = listener;
    }

    /** Whether the listener wants the server's changes. */
    public boolean a() {
        return watch;
    }

    /** Whether a first snapshot may be raised: one from the server, or any while offline. */
    public boolean d(O_2 snapshot, OnlineState onlineState) {
        return !snapshot.fromCache || onlineState == OnlineState.OFFLINE;
    }

    /** Raises the first snapshot. */
    public void c(O_2 snapshot) {
        d = true;
        listener.accept(snapshot);
    }

    /** Offers a view snapshot; true when one was raised. */
    public boolean b(O_2 snapshot) {
        f = snapshot;
        if (d) {
            listener.accept(snapshot);
            return true;
        }
        if (!d(snapshot, e)) {
            return false;
        }
        c(snapshot);
        return true;
    }
}
