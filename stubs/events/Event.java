// Stand-in for Firebase components' Event: not served here.
package events;

public final class Event<T> {}
