// Stand-in for Firestore's QueryListener: not served here.
package core;

import java.util.function.Consumer;

public class QueryListener {
    public final Query a;
    private final boolean watch;
    private final Consumer<ViewSnapshot> listener;
    public OnlineState e = OnlineState.UNKNOWN;
    /** The last snapshot the listener was offered. */
    public ViewSnapshot f;
    /** Whether the first snapshot was raised. */
    public boolean d;

    public QueryListener(Query query, boolean watch, Consumer<ViewSnapshot> listener) {
        this.a = query;
        this.watch = watch;
        this.listener = listener;
    }

    /** Whether the listener wants the server's changes. */
    public boolean a() {
        return watch;
    }

    /** Whether a first snapshot may be raised: one from the server, or any while offline. */
    public boolean d(ViewSnapshot snapshot, OnlineState onlineState) {
        // A cached snapshot always waits for the server unless the state is offline. Firestore's
        // QueryListener also raises a cached snapshot that holds documents, unless it was told to
        // wait for sync.
        return !snapshot.fromCache || onlineState == OnlineState.OFFLINE;
    }

    /** Raises the first snapshot. */
    public void c(ViewSnapshot snapshot) {
        d = true;
        listener.accept(snapshot);
    }

    /** Offers a view snapshot; true when one was raised. */
    public boolean b(ViewSnapshot snapshot) {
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
