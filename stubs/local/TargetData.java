// Stand-in for Firestore's TargetData: not served here.
package local;

public final class TargetData {
    public final Object query;
    public final int targetId;
    public final long sequenceNumber;
    public final String purpose;
    /**
     * Versions are plain longs here, not Firestore's SnapshotVersion timestamps.
     */
    public final long snapshotVersion;
    public final long lastLimboFreeSnapshotVersion;
    public final byte[] resumeToken;
    public final Integer expectedCount;

    public TargetData(Object query, int targetId, long sequenceNumber, String purpose, long snapshotVersion,
                      long lastLimboFreeSnapshotVersion, byte[] resumeToken, Integer expectedCount) {
        this.query = query;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
        this.snapshotVersion = snapshotVersion;
        this.lastLimboFreeSnapshotVersion = lastLimboFreeSnapshotVersion;
        this.resumeToken = resumeToken;
        this.expectedCount = expectedCount;
    }
}
