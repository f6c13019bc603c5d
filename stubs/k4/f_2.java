// Stand-in for a record's key and its listener: not served here.
package k4;

public class f_2 {
    public final Listener a;
    private final Object key;

    public f_2(Object key, Listener listener) {
        this.key = key;
        this.a = listener;
    }

    public Object a() {
        return key;
    }

    public static class Listener {
        public final Keeper val$a;

        public Listener(Keeper keeper) {
            this.val$a = keeper;
        }
    }

    /** Says whether the key's map entry is kept. */
    public interface Keeper {
        boolean j();
    }
}
