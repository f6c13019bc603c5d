// Stand-in for the FlutterFire Analytics plugin: not served here.
package io.flutter.plugins.firebase.analytics;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.UUID;

public class FlutterFirebaseAnalyticsPlugin {
    public String appInstanceId;

    /** Resets the analytics data: the app instance id is dropped. */
    public static void g(TaskCompletionSource<Void> source, FlutterFirebaseAnalyticsPlugin plugin) {
        // Only the id is dropped here, whereas Firebase Analytics' reset also clears all other
        // analytics data stored on the device.
        plugin.appInstanceId = null;
        source.setResult(null);
    }

    /** Answers the app instance id, made on first use. */
    public static synchronized void v(TaskCompletionSource<Object> source, FlutterFirebaseAnalyticsPlugin plugin) {
        if (plugin.appInstanceId == null) {
            plugin.appInstanceId = UUID.randomUUID().toString();
        }
        source.setResult(plugin.appInstanceId);
    }
}
