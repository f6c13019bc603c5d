// Stand-in for Firebase App Check's default token: not served here.
package appcheckstore;

import appcheck.AppCheckToken;

public class StoredAppCheckToken extends AppCheckToken {
    public final String token;
    public final long receivedAt;
    public final long expiresIn;

    public StoredAppCheckToken(String token, long receivedAt, long expiresIn) {
        this.token = token;
        this.receivedAt = receivedAt;
        this.expiresIn = expiresIn;
    }

    @Override
    public String tokenString() {
        return token;
    }
}
