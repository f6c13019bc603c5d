// Stand-in for Play services' Task: served only as an AAR.
package com.google.android.gms.tasks;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    synchronized void complete(T result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        this.exception = exception;
        complete = true;
        notifyAll();
    }

    /**
     * Unlike Play services' Tasks.await, this never refuses the main thread.
     */
    synchronized T await() throws InterruptedException, java.util.concurrent.ExecutionException {
        while (!complete) {
            wait();
        }
        if (exception != null) {
            throw new java.util.concurrent.ExecutionException(exception);
        }
        return result;
    }
}
