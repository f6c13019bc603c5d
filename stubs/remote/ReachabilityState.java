// Stand-in for Firestore's network reachability: not served here.
package remote;

public enum ReachabilityState {
    REACHABLE,
    UNREACHABLE
}
