// Stand-in for a registry that processes records: not served here.
package k4;

import java.util.*;

public class i_2 {
    public final Set<g_2> e = new HashSet<>();
    public final Set<g_2> f = new HashSet<>();
    public final Map<Object, Object> g = new HashMap<>();
    /** Records in the order they were processed. */
    public final List<g_2> processed = new ArrayList<>();

    public synchronized void e(g_2 record) {
        processed.add(record);
    }
}
