// Stand-in for Firestore's stream state: not served here.
package remote;

/**
 * Firestore's stream also has Starting, Healthy and Backoff states.
 */
public enum StreamState {
    Initial,
    Open,
    Error
}
