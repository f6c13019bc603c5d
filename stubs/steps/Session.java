// Stand-in for a guided session: not served here.
package steps;

public class Session {
    public Step currentStep;
    public final Runnable afterStep;

    public Session(Runnable afterStep) {
        this.afterStep = afterStep;
    }
}
