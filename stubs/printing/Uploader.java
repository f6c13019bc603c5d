// Stand-in for a print plugin's uploader: not served here.
package printing;

public class Uploader {
    public Job printJob;
    public final Callback callback;

    public Uploader(Callback callback) {
        this.callback = callback;
    }

    /** The print job that was handed the document. */
    public static class Job {
        public boolean isCompleted;
    }

    /** Told how an upload ended. */
    public interface Callback {
        void onResult(Uploader uploader, boolean success, String message);
    }
}
