/*
 * Listener told of the bytes copied so far, the expected total, and completion.
 */
package com.solmelio.gansu.common.http.download.task.listener;

public interface ProgressCallback {

    void onProgress(long current, long total, boolean done);
}
