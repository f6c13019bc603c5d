// Stand-in for Flutter's MethodChannel: the engine is not served here.
package io.flutter.plugin.common;

public final class MethodChannel {
    private MethodChannel() {}

    /** The answer to a method call from Dart; the engine hands it in. */
    public interface Result {
        void success(Object result);
    }
}
