// Stand-in for Firebase components' Event: not served here.
package k3;

public final class a_2<T> {
    public final T payload;

    public a_2(T payload) {
        this.payload = payload;
    }
}
