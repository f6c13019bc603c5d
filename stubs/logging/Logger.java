// Stand-in for Firestore's Logger: not served here.
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {}

    /**
     * This always logs, unlike Firestore, which skips debug output unless debug logging is on.
     */
    public static void debug(String tag, String format, Object... args) {
        Log.d("Firestore", tag + ": " + String.format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w("Firestore", tag + ": " + String.format(format, args));
    }
}
