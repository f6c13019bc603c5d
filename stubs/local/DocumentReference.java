// Stand-in for Firestore's DocumentReference (a key held by a target): not served here.
package local;

import model.DocumentKey;

public final class DocumentReference {
    public final DocumentKey key;
    public final int targetId;

    public DocumentReference(DocumentKey key, int targetId) {
        this.key = key;
        this.targetId = targetId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && key.equals(((DocumentReference) other).key)
            && targetId == ((DocumentReference) other).targetId;
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + targetId;
    }
}
