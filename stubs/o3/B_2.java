// Stand-in for Firestore's Query: not served here.
package o3;

public final class B_2 {
    public final String path;

    public B_2(String path) {
        this.path = path;
    }

    /** The query's target: a plain collection query is known by its path. */
    public Object i() {
        return path;
    }
}
