/*
 * Callback interface that receives a task's integer result code and an error string.
 */
package com.kwai.common.task;

public interface AllInTaskListener {
    void onResult(int result, String error);
}
