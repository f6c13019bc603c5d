// Stand-in for Firestore's EventManager: not served here.
package o3;

import core.OnlineState;
import java.util.*;

public class j_2 {
    public final F_2 a;
    public final Map<B_2, d_2> b = new HashMap<>();
    public OnlineState d = OnlineState.UNKNOWN;
    public final List<Runnable> snapshotsInSyncListeners = new ArrayList<>();

    public j_2(F_2 syncEngine) {
        this.a = syncEngine;
    }

    public void b() {
        for (Runnable listener : snapshotsInSyncListeners) {
            listener.run();
        }
    }

    /** What a new listener needs from the sync engine. */
    public enum c_2 {
        INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION,
        INITIALIZE_LOCAL_LISTEN_ONLY,
        REQUIRE_WATCH_CONNECTION_ONLY,
        NO_ACTION_REQUIRED
    }

    public static class d_2 {
        public final List<C_2> a = new ArrayList<>();
        public O_2 b;
    }
}
