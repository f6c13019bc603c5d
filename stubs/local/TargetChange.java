// Stand-in for Firestore's LocalViewChanges: not served here.
package local;

import java.util.List;
import model.DocumentKey;

public class TargetChange {
    public final int targetId;
    /**
     * Lists here, unlike the sorted sets Firestore's LocalViewChanges holds.
     */
    public final List<DocumentKey> addedKeys;
    public final List<DocumentKey> removedKeys;
    public final boolean pending;

    public TargetChange(int targetId, List<DocumentKey> addedKeys, List<DocumentKey> removedKeys, boolean pending) {
        this.targetId = targetId;
        this.addedKeys = addedKeys;
        this.removedKeys = removedKeys;
        this.pending = pending;
    }
}
