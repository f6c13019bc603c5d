// Stand-in for Firestore's client that holds the sync engine: not served here.
package core;

public class SyncEngine {
    public o3.F_2 coordinator;
    /** The event manager. */
    public o3.j_2 j;
}
