// Stand-in for Play services' Tasks: served only as an AAR.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {}

    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        // Blocks without checking the calling thread, whereas Play services' Tasks.await throws
        // IllegalStateException when called on the main thread.
        return task.await();
    }
}
