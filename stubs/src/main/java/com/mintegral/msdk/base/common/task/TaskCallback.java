/* Stand-in for the missing TaskCallback of the Mintegral ad SDK (outside code): a task that reports success or failure. */
package com.mintegral.msdk.base.common.task;

public abstract class TaskCallback implements Runnable {

    @Override
    public void run() {
        try {
            onSuccess();
        } catch (Exception e) {
            onFailure();
        }
    }

    public abstract void onSuccess();

    public abstract void onFailure();

    public static class Status {
        public static final int EXPIRED = 3;
    }

    public interface TaskStatusCallback {
        void onStatusChanged(int status);
    }
}
