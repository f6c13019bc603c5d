// Stand-in for Firestore's Query: not served here.
package core;

public final class Query {
    public final String path;

    public Query(String path) {
        this.path = path;
    }

    /** The query's target: a plain collection query is known by its path. */
    public Object i() {
        return path;
    }
}
