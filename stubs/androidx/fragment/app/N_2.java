// Stand-in for AndroidX Fragment's special effects controller: not served here.
package androidx.fragment.app;

import java.util.*;

public class N_2 {
    /** Pending and running operations. */
    public final List<b_2> b = new ArrayList<>();
    public final List<b_2> c = new ArrayList<>();

    /** An operation: it completes once every effect that runs for it is done. */
    public static class b_2 {
        public final List<d_2.g_2> effects = new ArrayList<>();
        public boolean completed;
    }

    public static class c_2 extends b_2 {
        public void c(d_2.g_2 effect) {
            if (effects.remove(effect) && effects.isEmpty()) {
                completed = true;
            }
        }
    }
}
