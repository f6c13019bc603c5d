// Stand-in for Firestore's EventManager: not served here.
package core;

import java.util.*;

public class EventManager {
    public final SyncCoordinator a;
    public final Map<Query, QueryListenersInfo> b = new HashMap<>();
    public OnlineState d = OnlineState.UNKNOWN;
    public final List<Runnable> snapshotsInSyncListeners = new ArrayList<>();

    public EventManager(SyncCoordinator syncEngine) {
        this.a = syncEngine;
    }

    public void b() {
        for (Runnable listener : snapshotsInSyncListeners) {
            listener.run();
        }
    }

    /** What a new listener needs from the sync engine. */
    public enum ListenerSetupAction {
        INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION,
        INITIALIZE_LOCAL_LISTEN_ONLY,
        REQUIRE_WATCH_CONNECTION_ONLY,
        NO_ACTION_REQUIRED
    }

    public static class QueryListenersInfo {
        public final List<QueryListener> a = new ArrayList<>();
        public ViewSnapshot b;
    }
}
