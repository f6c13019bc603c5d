// Stand-in for the FlutterFire Firestore plugin's generated messages: not served here.
package io.flutter.plugins.firebase.firestore;

public final class GeneratedAndroidFirebaseFirestore {
    private GeneratedAndroidFirebaseFirestore() {}

    /** The Firestore instance a call from Dart is for. */
    public static final class FirestorePigeonFirebaseApp {
        public boolean networkEnabled = true;
    }

    public interface Result<T> {
        void success(T result);
    }
}
