// Stand-in for Firestore's channel reset task: not served here.
package remote;

import rpc.Callback;

public class ConnectivityTimeout implements Runnable {
    private final GrpcCallProvider provider;
    private final Callback callback;

    /** kind numbers the task, as the caller counts them. */
    public ConnectivityTimeout(GrpcCallProvider provider, Callback callback, int kind) {
        this.provider = provider;
        this.callback = callback;
    }

    /** Resets the channel and tells the callback. */
    @Override
    public void run() {
        provider.channel = new Object();
        callback.onChannelReset();
    }
}
