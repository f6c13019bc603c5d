// Stand-in for Firestore's ViewSnapshot: not served here.
package o3;

public final class O_2 {
    public final boolean fromCache;

    public O_2(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
