// Stand-in for Firestore's channel reset callback: not served here.
package rpc;

public interface Callback {
    void onChannelReset();
}
