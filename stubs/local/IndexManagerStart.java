// Stand-in for Firestore's local store start-up step for the index manager: not served here.
package local;

public class IndexManagerStart implements Runnable {
    private final LocalStore localStore;

    /** kind numbers the start-up step, as the caller counts them. */
    public IndexManagerStart(LocalStore localStore, int kind) {
        this.localStore = localStore;
    }

    @Override
    public void run() {
        localStore.indexManager.start();
    }
}
