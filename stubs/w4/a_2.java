// Stand-in for a Firebase listener registration: not served here.
package w4;

public final class a_2 {
    private a_2() {}

    public interface a_3 {
        void a(Object owner);
    }
}
