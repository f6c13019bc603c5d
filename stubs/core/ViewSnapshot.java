// Stand-in for Firestore's ViewSnapshot: not served here.
package core;

public final class ViewSnapshot {
    public final boolean fromCache;

    public ViewSnapshot(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
