// Stand-in for a listener registry: not served here.
package k4;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e_2 {
    public final List<l4.b_2> listeners = new CopyOnWriteArrayList<>();

    public void e(l4.b_2 listener) {
        listeners.add(listener);
    }
}
