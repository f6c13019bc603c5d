// Stand-in for Firestore's ViewSnapshot: not served here.
package o3;

import java.util.List;

public final class O_2 {
    public final List<Object> documents;
    public final boolean fromCache;

    public O_2(List<Object> documents, boolean fromCache) {
        this.documents = documents;
        this.fromCache = fromCache;
    }
}
