// Stand-in for Firebase Crashlytics' core: not served here.
package com.google.firebase.crashlytics.internal.common;

import java.util.*;

public class CrashlyticsCore {
    public final Map<String, String> keys = new HashMap<>();
    public final List<String> log = new ArrayList<>();

    /** Sets custom keys, each value kept as its string. */
    public static void h(CrashlyticsCore core, Map<?, ?> keysAndValues) {
        synchronized (core.keys) {
            for (Map.Entry<?, ?> entry : keysAndValues.entrySet()) {
                // Keys are kept without limit or truncation, unlike Crashlytics, which keeps at
                // most 64 custom keys.
                core.keys.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }

    /** Appends a message to the log sent with the next report. */
    public static void d(CrashlyticsCore core, String message) {
        synchronized (core.log) {
            core.log.add(message);
        }
    }
}
