// Stand-in for FirebaseApp: not served here.
package K2;

import android.content.Context;

public class g_2 {
    public final Context a;
    private final String name;
    public final String senderId;
    public boolean deleted;

    public g_2(Context context, String name, String senderId) {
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
