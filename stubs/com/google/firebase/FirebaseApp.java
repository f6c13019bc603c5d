// Stand-in for FirebaseApp: not served here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public final Context a;
    private final String name;
    public final String senderId;
    public boolean deleted;

    public FirebaseApp(Context context, String name, String senderId) {
        this.a = context;
        this.name = name;
        this.senderId = senderId;
    }

    /** Throws once the app is deleted. */
    public void a() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** The key the app's stored data is filed under. */
    public String g() {
        return name;
    }
}
