// Stand-in for Firebase components' LazySet: not served here.
package components;

import java.util.*;

public class LazySet<T> {
    /** Providers not yet resolved. */
    public final Set<inject.Provider<T>> a = new HashSet<>();
    /** The values, null until the set is resolved. */
    public Set<T> b;
}
