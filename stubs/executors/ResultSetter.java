// Stand-in for Firebase's executor task that sets a result: not served here.
package executors;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ResultSetter {
    public final TaskCompletionSource<Object> owner;

    public ResultSetter(TaskCompletionSource<Object> owner) {
        this.owner = owner;
    }
}
