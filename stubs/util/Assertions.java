// Stand-in for Firestore's Assert: not served here.
package util;

public final class Assertions {
    private Assertions() {}

    public static void hardAssert(String message, boolean condition, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(message, args));
        }
    }
}
