// Stand-in for the FlutterFire Firestore plugin's generated messages: not served here.
package io.flutter.plugins.firebase.firestore;

public final class GeneratedAndroidFirebaseFirestore {
    private GeneratedAndroidFirebaseFirestore() {}

    /** The Firestore instance a call from Dart is for. */
    public static final class FirestorePigeonFirebaseApp {
        public final String appName;
        public boolean networkEnabled = true;

        public FirestorePigeonFirebaseApp(String appName) {
            this.appName = appName;
        }
    }

    public interface Result<T> {
        void success(T result);
    }
}
