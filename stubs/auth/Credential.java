// Stand-in for Firestore's User: not served here.
package auth;

public final class Credential {
    public final String uid;

    public Credential(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Credential && java.util.Objects.equals(uid, ((Credential) other).uid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(uid);
    }
}
