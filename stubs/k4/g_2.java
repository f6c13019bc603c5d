// Stand-in for a record that k4.i_2 processes: not served here.
package k4;

public class g_2 {
    public final f_2 f;

    public g_2(f_2 key) {
        this.f = key;
    }
}
