// Stand-in for Firebase components' Event: not served here.
package k3;

public final class a_2<T> {}
