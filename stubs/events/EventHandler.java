// Stand-in for Firebase components' EventHandler: not served here.
package events;

public interface EventHandler<T> {
    void a(Event<T> event);
}
