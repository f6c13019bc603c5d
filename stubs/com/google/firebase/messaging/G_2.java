// Stand-in for Firebase Messaging's token store: not served here.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public class G_2 {
    public final SharedPreferences a;

    public G_2(Context context) {
        a = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public static String a(String subtype, String sender) {
        return subtype + "|T|" + sender + "|*";
    }
}
