// Stand-in for Firebase Messaging's token task: not served here.
package com.google.firebase.messaging;

public class t_2 {
    private final FirebaseMessaging messaging;

    public t_2(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    public String c() throws Exception {
        return messaging.a();
    }
}
