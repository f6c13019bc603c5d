// Stand-in for a Flutter plugin's method call handler: not served here.
package g4;

import io.flutter.plugin.common.MethodChannel;

public class b_2 {
    /** A pending answer to a method call. */
    public static class a_2 {
        public final MethodChannel.Result a;

        public a_2(MethodChannel.Result result) {
            this.a = result;
        }
    }
}
