// Stand-in for Firestore's local store start-up step for the mutation queue: not served here.
package callbacks;

import local.LocalStore;

public class MutationQueueStart implements Runnable {
    private final LocalStore localStore;

    /** kind numbers the start-up step, as the caller counts them. */
    public MutationQueueStart(LocalStore localStore, int kind) {
        this.localStore = localStore;
    }

    @Override
    public void run() {
        localStore.mutationQueue.start();
    }
}
