// Stand-in for a print plugin's uploader: not served here.
package printing;

public class Uploader {
    public Job printJob;
    public final Callback callback;

    public Uploader(Callback callback) {
        this.callback = callback;
    }

    public static class Job {
        public boolean isCompleted;
    }

    public interface Callback {
        void onResult(Uploader uploader, boolean success, String message);
    }
}
