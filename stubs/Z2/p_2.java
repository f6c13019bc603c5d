// Stand-in for Firebase components' LazySet: not served here.
package Z2;

import java.util.*;

public class p_2<T> {
    /** Providers not yet resolved. */
    public final Set<y3.b_2<T>> a = new HashSet<>();
    /** The values, null until the set is resolved. */
    public Set<T> b;
}
