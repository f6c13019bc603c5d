// Stand-in for Firestore's FirebaseFirestoreException: not served here.
package com.google.firebase.firestore;

public class f_2 extends IllegalStateException {
    public final a_2 code;

    public f_2(String message, a_2 code) {
        super(message);
        this.code = code;
    }

    public enum a_2 {
        CANCELLED
    }
}
