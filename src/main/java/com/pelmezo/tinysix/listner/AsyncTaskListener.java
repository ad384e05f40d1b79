/*
 * Declares the four callbacks of one asynchronous task, keyed by taskId, position and a refresh
 * flag: preparation, the work returning a result, handling that result, and handling a thrown
 * exception.
 */
package com.pelmezo.tinysix.listner;

public interface AsyncTaskListener {

    public void onBeforeTask(int taskId, int position, boolean isRefresh);

    public Object onTask(int taskId, int position, boolean isRefresh, Object... params) throws Exception;

    public void onAfterTask(int taskId, int position, boolean isRefresh, Object result);

    public void onTaskError(int taskId, int position, boolean isRefresh, Exception ex);

}
