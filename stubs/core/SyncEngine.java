// Stand-in for Firestore's client that holds the sync engine: not served here.
package core;

public class SyncEngine {
    public SyncCoordinator coordinator;
    /** The event manager. */
    public EventManager j;
}
