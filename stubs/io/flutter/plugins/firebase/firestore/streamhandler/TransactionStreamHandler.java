// Stand-in for the FlutterFire Firestore plugin's transaction stream: not served here.
package io.flutter.plugins.firebase.firestore.streamhandler;

import io.flutter.plugin.common.EventChannel;
import java.util.Map;

public class TransactionStreamHandler {
    /** Sends a transaction's result to Dart. */
    public static void a(EventChannel.EventSink sink, Map<?, ?> result) {
        sink.success(result);
    }

    /** Sends the values a transaction attempt needs to Dart. */
    public static void c(EventChannel.EventSink sink, Map<?, ?> values) {
        a(sink, values);
    }
}
