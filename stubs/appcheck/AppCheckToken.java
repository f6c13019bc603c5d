// Stand-in for Firebase App Check's token: not served here.
package appcheck;

public abstract class AppCheckToken {
    public abstract String tokenString();
}
