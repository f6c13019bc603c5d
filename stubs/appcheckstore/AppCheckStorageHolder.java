// Stand-in for Firebase App Check's token storage: not served here.
package appcheckstore;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.function.Supplier;

public class AppCheckStorageHolder {
    public final Storage storage;

    public AppCheckStorageHolder(Context context, String persistenceKey) {
        storage = new Storage(() -> context.getSharedPreferences(
            "com.google.firebase.appcheck.store." + persistenceKey, Context.MODE_PRIVATE));
    }

    public static class Storage {
        public final Supplier<SharedPreferences> sharedPreferences;

        Storage(Supplier<SharedPreferences> sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }
    }
}
