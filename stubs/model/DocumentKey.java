// Stand-in for Firestore's DocumentKey: not served here.
package model;

import collection.PersistentSortedSet;
import java.util.Comparator;

public final class DocumentKey implements Comparable<DocumentKey> {
    public static final PersistentSortedSet<DocumentKey> EMPTY_KEY_SET =
        new PersistentSortedSet<>(Comparator.<DocumentKey>naturalOrder());

    public final String path;

    public DocumentKey(String path) {
        this.path = path;
    }

    /**
     * Whole path strings are compared character by character here, unlike Firestore, which
     * compares path segments one at a time.
     */
    @Override
    public int compareTo(DocumentKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentKey && path.equals(((DocumentKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
