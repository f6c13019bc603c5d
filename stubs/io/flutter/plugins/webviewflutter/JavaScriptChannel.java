// Stand-in for the webview plugin's JavaScriptChannel: not served here.
package io.flutter.plugins.webviewflutter;

import java.util.function.Consumer;

public class JavaScriptChannel {
    private final Consumer<String> receiver;

    public JavaScriptChannel(Consumer<String> receiver) {
        this.receiver = receiver;
    }

    /** Passes a message posted from JavaScript on to the receiver. */
    public static void a(JavaScriptChannel channel, String message) {
        // The receiver runs at once on the caller's thread, whereas the plugin's channel posts the
        // message to the platform thread.
        channel.receiver.accept(message);
    }
}
