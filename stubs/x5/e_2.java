// Stand-in for a print plugin's job source: not served here.
package x5;

public class e_2 {
    public final Handler b;

    public e_2(Handler handler) {
        this.b = handler;
    }

    public interface Handler {
        void b(e_2 source, String text);
    }
}
