// Stand-in for the FlutterFire Crashlytics plugin: not served here.
package io.flutter.plugins.firebase.crashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.*;

public class FlutterFirebaseCrashlyticsPlugin {
    public final List<String> unsent = new ArrayList<>();

    public static void g(FlutterFirebaseCrashlyticsPlugin plugin, String message) {
        synchronized (plugin.unsent) {
            plugin.unsent.add(message);
        }
    }

    /** Sends the unsent messages: none is left. */
    public static void h(FlutterFirebaseCrashlyticsPlugin plugin, TaskCompletionSource<Void> source) {
        synchronized (plugin.unsent) {
            // The messages are dropped without anything being uploaded, where Crashlytics would
            // upload the unsent reports.
            plugin.unsent.clear();
        }
        source.setResult(null);
    }

    /** Answers whether any message waits to be sent. */
    public static void i(FlutterFirebaseCrashlyticsPlugin plugin, TaskCompletionSource<Object> source) {
        synchronized (plugin.unsent) {
            source.setResult(!plugin.unsent.isEmpty());
        }
    }
}
