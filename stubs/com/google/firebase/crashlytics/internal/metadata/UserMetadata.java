// Stand-in for Firebase Crashlytics' user metadata: not served here.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;

public class UserMetadata {
    public List<?> entries;

    public static void b(UserMetadata metadata, List<?> entries) {
        metadata.entries = entries;
    }
}
