// Stand-in for Firestore's LocalStore with in-memory persistence: not served here.
package local;

import android.util.SparseArray;
import auth.Credential;
import collection.PersistentSortedSet;
import java.util.*;
import model.DocumentKey;
import mutation.MutationBatch;

public class LocalStore {
    public final Persistence persistence = new Persistence();
    public MutationQueue mutationQueue;
    public final IndexManager indexManager = new IndexManager();
    public final LocalDocuments localDocuments = new LocalDocuments();
    public final ReferenceSet localViewReferences = new ReferenceSet();
    public final SparseArray<TargetData> targetDataById = new SparseArray<>();
    public final TargetCache targetCache = new TargetCache();
    private int nextTargetId = 2;

    public LocalStore(Credential user) {
        switchUser(user);
    }

    public void switchUser(Credential user) {
        mutationQueue = persistence.queues.computeIfAbsent(user.uid, uid -> new MutationQueue());
    }

    /** Allocates a target, or returns the one the target already has. */
    public synchronized TargetData a(Object target) {
        TargetData data = targetCache.targets.get(target);
        if (data == null) {
            // The sequence number is always 0 here, unlike Firestore, which takes the current
            // sequence number from its reference delegate.
            data = new TargetData(target, nextTargetId, 0, "listen", 0, 0, new byte[0], null);
            nextTargetId += 2;
            targetCache.updateTargetData(data);
        }
        targetDataById.put(data.targetId, data);
        return data;
    }

    /** Whether the target cache's copy would change, so it is worth writing. */
    public static boolean shouldPersistTargetData(TargetData old, TargetData updated, TargetChange change) {
        // Any change of snapshot version or resume token triggers a write here, unlike Firestore,
        // which writes a newer token only once five minutes have passed since the stored one.
        return old.snapshotVersion != updated.snapshotVersion
            || old.lastLimboFreeSnapshotVersion != updated.lastLimboFreeSnapshotVersion
            || !Arrays.equals(old.resumeToken, updated.resumeToken)
            || change != null && (!change.addedKeys.isEmpty() || !change.removedKeys.isEmpty());
    }

    /** Each user's mutation queue; runs transactions one at a time. */
    public static class Persistence {
        public final Map<String, MutationQueue> queues = new HashMap<>();
        private final ReferenceDelegate referenceDelegate = new ReferenceDelegate();

        public synchronized void runTransaction(String name, Runnable transaction) {
            transaction.run();
        }

        public ReferenceDelegate getReferenceDelegate() {
            return referenceDelegate;
        }
    }

    /** Collects documents that no target holds any more. */
    public static class ReferenceDelegate {
        public final Set<DocumentKey> orphanedDocuments = new HashSet<>();

        public void removeReference(DocumentKey key) {
            orphanedDocuments.add(key);
        }
    }

    /** One user's unacknowledged batches, oldest first. */
    public static class MutationQueue {
        public final List<MutationBatch> batches = new ArrayList<>();
        public boolean started;

        public void start() {
            started = true;
        }

        public List<MutationBatch> getAllMutationBatches() {
            return new ArrayList<>(batches);
        }

        /** The highest unacknowledged batch id, -1 for none. */
        public int c() {
            return batches.isEmpty() ? -1 : batches.get(batches.size() - 1).batchId;
        }
    }

    public static class IndexManager {
        public boolean started;

        public void start() {
            started = true;
        }
    }

    public static class LocalDocuments {
        public final Map<DocumentKey, Object> documents = new HashMap<>();

        /** Each key with its document, or null where none is known. */
        public Map<DocumentKey, Object> getDocuments(Iterable<DocumentKey> keys) {
            Map<DocumentKey, Object> result = new TreeMap<>();
            for (DocumentKey key : keys) {
                // A key with no known document maps to null here, unlike Firestore, which gives an
                // invalid document for it.
                result.put(key, documents.get(key));
            }
            return result;
        }
    }

    public static class ReferenceSet {
        public PersistentSortedSet<DocumentReference> byKey = new PersistentSortedSet<>(
            Comparator.comparing((DocumentReference r) -> r.key).thenComparingInt(r -> r.targetId));
        public PersistentSortedSet<DocumentReference> byTarget = new PersistentSortedSet<>(
            Comparator.comparingInt((DocumentReference r) -> r.targetId).thenComparing(r -> r.key));
    }

    public static class TargetCache {
        public final Map<Object, TargetData> targets = new HashMap<>();

        public void updateTargetData(TargetData data) {
            targets.put(data.query, data);
        }
    }
}
