// Stand-in for Firestore's FirebaseFirestoreException: not served here.
package com.google.firebase.firestore;

/**
 * This exception is unchecked, whereas Firestore's is a checked FirebaseException.
 */
public class FirebaseFirestoreException extends IllegalStateException {
    public final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public enum Code {
        CANCELLED
    }
}
