// Stand-in for Firebase Messaging's metadata: not served here.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

public final class v_2 {
    private v_2() {}

    public static String b(FirebaseApp app) {
        return app.senderId;
    }
}
