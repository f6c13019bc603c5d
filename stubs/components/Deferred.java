// Stand-in for Firebase components' OptionalProvider: not served here.
package components;

import inject.DeferredValue;

public class Deferred {
    public static final DeferredValue EMPTY_DELEGATE = new DeferredValue() {};

    public DeferredValue delegate = EMPTY_DELEGATE;
    public Handler handler;

    public Deferred(Handler handler) {
        this.handler = handler;
    }

    public interface Handler {
        void handle(DeferredValue value);
    }
}
