// Stand-in for the Flutter event bridge: not served here.
package events;

public class EventBridge {
    /** The EventChannel.EventSink that Flutter handed in. */
    public Object eventSink;

    public static class Holder {
        public final EventBridge source;

        public Holder(EventBridge source) {
            this.source = source;
        }
    }
}
