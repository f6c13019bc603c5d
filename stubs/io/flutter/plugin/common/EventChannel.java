// Stand-in for Flutter's EventChannel: the engine is not served here.
package io.flutter.plugin.common;

public final class EventChannel {
    private EventChannel() {}

    /** Where events go to Dart; the engine hands it in. */
    public interface EventSink {
        void success(Object event);
    }
}
