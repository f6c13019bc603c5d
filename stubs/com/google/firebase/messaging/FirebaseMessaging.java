// Stand-in for FirebaseMessaging: not served here.
package com.google.firebase.messaging;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.util.UUID;

public class FirebaseMessaging {
    private static G_2 store;

    public final FirebaseApp a;
    public final Context c;
    public final Rpc d;

    public FirebaseMessaging(FirebaseApp app) {
        this.a = app;
        this.c = app.a;
        this.d = new Rpc(app);
    }

    public static synchronized G_2 e(Context context) {
        if (store == null) {
            store = new G_2(context);
        }
        return store;
    }

    /** The token's subtype: the app's key. */
    public String f() {
        return a.g();
    }

    /** The stored token, or a new one from the rpc, which is then stored. */
    public String a() throws Exception {
        G_2 store = e(c);
        String sender = v_2.b(a);
        String key = G_2.a(f(), sender);
        synchronized (store) {
            String token = store.a.getString(key, null);
            // A stored token is returned however old it is. Firebase Messaging's store also renews
            // a token after a set period or when the app version changes.
            if (token != null) {
                return token;
            }
        }
        Bundle reply = Tasks.await(d.a(d.c(sender, "*", new Bundle())));
        String token = reply.getString("registration_id");
        synchronized (store) {
            store.a.edit().putString(key, token).commit();
        }
        return token;
    }

    /** Stands in for Play services' registration service. */
    public static class Rpc {
        public final FirebaseApp a;

        Rpc(FirebaseApp app) {
            this.a = app;
        }

        /** Sends a request: a delete is acknowledged, any other request gets a fresh token. */
        public Task<Bundle> c(String sender, String scope, Bundle request) {
            Bundle reply = new Bundle();
            if (sender == null || sender.isEmpty()) {
                reply.putString("error", "INVALID_SENDER");
            } else if (request.containsKey("delete")) {
                reply.putString("unregistered", sender);
            } else {
                // The registration id is a random UUID made locally, whereas Play services' Rpc
                // sends the request to Google Play services and waits for its reply.
                reply.putString("registration_id", UUID.randomUUID().toString());
            }
            TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
            source.setResult(reply);
            return source.getTask();
        }

        /** Turns a reply into a task that fails when the reply carries an error. */
        public Task<Bundle> a(Task<Bundle> request) {
            TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
            try {
                Bundle reply = Tasks.await(request);
                String error = reply.getString("error");
                if (error != null) {
                    source.setException(new IOException(error));
                } else {
                    source.setResult(reply);
                }
            } catch (Exception e) {
                source.setException(e);
            }
            return source.getTask();
        }
    }
}
