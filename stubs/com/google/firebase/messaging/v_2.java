// Stand-in for Firebase Messaging's metadata: not served here.
package com.google.firebase.messaging;

public final class v_2 {
    private v_2() {}

    public static String b(K2.g_2 app) {
        return app.senderId;
    }
}
