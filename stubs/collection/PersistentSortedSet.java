// Stand-in for Firestore's ImmutableSortedSet: not served here.
package collection;

import java.util.*;

/** A sorted set that is never changed: insert and remove return a new set. */
public final class PersistentSortedSet<T> implements Iterable<T> {
    private final TreeSet<T> items;

    public PersistentSortedSet(Comparator<? super T> comparator) {
        items = new TreeSet<>(comparator);
    }

    private PersistentSortedSet(TreeSet<T> items) {
        this.items = items;
    }

    public PersistentSortedSet<T> insert(T item) {
        // Each insert copies every item, so it costs linear time. Firestore's larger sorted sets
        // instead share a balanced tree between versions.
        TreeSet<T> copy = new TreeSet<>(items);
        copy.add(item);
        return new PersistentSortedSet<>(copy);
    }

    public PersistentSortedSet<T> remove(T item) {
        TreeSet<T> copy = new TreeSet<>(items);
        copy.remove(item);
        return new PersistentSortedSet<>(copy);
    }

    @Override
    public Iterator<T> iterator() {
        return java.util.Collections.unmodifiableSet(items).iterator();
    }
}
