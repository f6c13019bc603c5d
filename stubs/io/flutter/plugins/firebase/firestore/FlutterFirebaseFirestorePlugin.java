// Stand-in for the FlutterFire Firestore plugin: not served here.
package io.flutter.plugins.firebase.firestore;

import com.google.android.gms.tasks.TaskCompletionSource;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.Result;
import java.util.*;

public class FlutterFirebaseFirestorePlugin {
    public static boolean loggingEnabled;

    public final Map<String, Object> eventChannels = new HashMap<>();

    /** Disables the instance's network. */
    public static void A(FirestorePigeonFirebaseApp app, Result<Void> result) {
        // This only flips the flag; no Firestore instance has its network disabled.
        app.networkEnabled = false;
        result.success(null);
    }

    /** Enables the instance's network. */
    public static void G(FirestorePigeonFirebaseApp app, Result<?> result) {
        app.networkEnabled = true;
        result.success(null);
    }

    /** Closes the plugin's event channels. */
    public static void H(FlutterFirebaseFirestorePlugin plugin, TaskCompletionSource<Object> source) {
        synchronized (plugin.eventChannels) {
            plugin.eventChannels.clear();
        }
        source.setResult(null);
    }

    public static void P(Boolean enabled, Result<?> result) {
        loggingEnabled = enabled;
        result.success(null);
    }
}
