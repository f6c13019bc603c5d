// Stand-in for Firestore's OnlineState: not served here.
package core;

public enum OnlineState {
    UNKNOWN,
    ONLINE,
    OFFLINE
}
