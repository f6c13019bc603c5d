// Stand-in for AndroidX Work's ConstraintTracker: not served here.
package trackers;

public class ConstraintTracker {
    public Object currentState;
}
