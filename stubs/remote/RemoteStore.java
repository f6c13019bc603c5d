// Stand-in for Firestore's RemoteStore: not served here.
package remote;

import core.OnlineState;
import java.util.*;
import local.TargetData;

public class RemoteStore {
    public boolean networkEnabled = true;
    public final OnlineStateTracker onlineStateTracker = new OnlineStateTracker();
    public final AbstractStream writeStream = new AbstractStream();
    public final AbstractStream watchStream = new AbstractStream();
    public final Map<Integer, TargetData> listenTargets = new HashMap<>();

    public void stopStreams() {
        writeStream.stop();
        watchStream.stop();
    }

    /** Enables the network again and starts both streams. */
    public void startStreams() {
        networkEnabled = true;
        writeStream.start();
        watchStream.start();
    }

    /** Listens to a target, starting the watch stream if it is not running. */
    public synchronized void d(TargetData targetData) {
        // A repeated target is overwritten here, unlike Firestore, which ignores it; no watch
        // request is sent either.
        listenTargets.put(targetData.targetId, targetData);
        if (networkEnabled && !watchStream.d()) {
            watchStream.start();
        }
    }

    public static class OnlineStateTracker {
        public OnlineState state = OnlineState.UNKNOWN;

        public void updateState(OnlineState newState) {
            state = newState;
        }
    }
}
