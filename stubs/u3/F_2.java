// Stand-in for Firestore's stream state: not served here.
package u3;

public enum F_2 {
    Initial,
    Open,
    Error
}
