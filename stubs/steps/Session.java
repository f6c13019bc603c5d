// Stand-in for a guided session: not served here.
package steps;

public class Session {
    public Step currentStep;
    /** Runs after each step is taken. */
    public final Runnable afterStep;

    public Session(Runnable afterStep) {
        this.afterStep = afterStep;
    }
}
