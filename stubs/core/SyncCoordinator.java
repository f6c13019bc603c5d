// Stand-in for Firestore's SyncEngine: not served here.
package core;

import auth.Credential;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.*;
import java.util.function.Consumer;
import local.LocalStore;
import local.TargetData;
import model.DocumentKey;
import remote.RemoteStore;
import util.Assertions;

public class SyncCoordinator {
    public Credential currentUser;
    public final Map<Integer, List<TaskCompletionSource<?>>> pendingWritesCallbacks = new HashMap<>();
    public final LocalStore localStore;
    public final RemoteStore remoteStore;
    /** The target each listened query has. */
    public final Map<Query, TargetData> c = new HashMap<>();
    public Consumer<Map<DocumentKey, Object>> callback;

    public SyncCoordinator(Credential currentUser, LocalStore localStore, RemoteStore remoteStore) {
        this.currentUser = currentUser;
        this.localStore = localStore;
        this.remoteStore = remoteStore;
    }

    /** Hands changed documents to the callback; remoteEvent is null for local changes. */
    public void emitChanges(Map<DocumentKey, Object> documents, Object remoteEvent) {
        a("emitChanges");
        callback.accept(documents);
    }

    public void a(String method) {
        Assertions.hardAssert("Trying to call %s before setting callback", callback != null, method);
    }

    /** Listens to a query: allocates its target, and asks the remote store to listen when watch. */
    public synchronized void d(Query query, boolean watch) {
        a("listen");
        TargetData targetData = localStore.a(query.i());
        // Listening again quietly overwrites the query's target here. Firestore's SyncEngine
        // asserts that the query is not already listened to and builds its first view.
        c.put(query, targetData);
        if (watch) {
            remoteStore.d(targetData);
        }
    }
}
