// Stand-in for Firebase components' EventHandler: not served here.
package k3;

public interface b_2<T> {
    void a(a_2<T> event);
}
