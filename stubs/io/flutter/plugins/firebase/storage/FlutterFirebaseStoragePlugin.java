// Stand-in for the FlutterFire Storage plugin: not served here.
package io.flutter.plugins.firebase.storage;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.*;

public class FlutterFirebaseStoragePlugin {
    public final Map<Integer, Object> tasks = new HashMap<>();

    /** Forgets every task in progress. */
    public static void a(TaskCompletionSource<Object> source, FlutterFirebaseStoragePlugin plugin) {
        synchronized (plugin.tasks) {
            plugin.tasks.clear();
        }
        source.setResult(null);
    }
}
