// Stand-in for a guided session's step: not served here.
package steps;

public class Step {
    public final Runnable action;

    public Step(Runnable action) {
        this.action = action;
    }
}
