// Stand-in for Firebase's runnable that tells a listener on its owner's queue: not served here.
package a3;

public class c_2 implements Runnable {
    private final Object owner;
    private final Object listener;

    /** kind numbers the task, as the caller counts them. */
    public c_2(int kind, Object owner, Object listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        ((w4.a_2.a_3) listener).a(owner);
    }
}
