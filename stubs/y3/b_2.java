// Stand-in for Firebase components' Provider: not served here.
package y3;

public interface b_2<T> {
    T get();
}
