// Stand-in for Firebase Storage's activity lifecycle listener: not served here.
package lifecycle;

import java.util.*;

public final class LifecycleForwarder {
    public static final LifecycleForwarder INSTANCE = new LifecycleForwarder();

    public final Set<Object> listeners = Collections.synchronizedSet(new HashSet<>());

    private LifecycleForwarder() {}

    public void remove(Object listener) {
        listeners.remove(listener);
    }
}
