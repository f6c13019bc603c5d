// Stand-in for AndroidX Fragment's default special effects controller: not served here.
package androidx.fragment.app;

public class d_2 {
    /** A special effect, such as a transition, run for an operation. */
    public static class g_2 {}
}
