// Stand-in for a holder that takes an e.o_2: not served here.
package e;

public class h_2 {
    public o_2 taken;

    public static void a(h_2 holder, o_2 value) {
        holder.taken = value;
    }
}
