// Stand-in for AndroidX Work's constraint listener: not served here.
package constraints;

public interface ConstraintListener {
    void onConstraintChanged(Object state);
}
