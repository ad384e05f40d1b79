/*
 * Forwards each of the four TqAsyncTask hooks to an AsyncTaskListener. Every call also passes the
 * task ID, num and show-dialog flag that this instance holds, so one listener can serve several
 * tasks and tell them apart by ID. The listener is set in the constructor and is dereferenced in
 * every hook, so it must not be null.
 */
package com.pelmezo.tinysix.task;

import com.pelmezo.tinysix.interfaces.AsyncTaskListener;

public class TAsyncTask extends TqAsyncTask<Object, Void, Object> {
	private boolean isShowDlg;
	private int mTaskID;
	private int num;

	public boolean isShowDlg() {
		return isShowDlg;
	}

	public void setShowDlg(boolean isShowDlg) {
		this.isShowDlg = isShowDlg;
	}

	public int getTaskID() {
		return mTaskID;
	}

	public void setTaskID(int taskID) {
		this.mTaskID = taskID;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	private AsyncTaskListener mAsyncTaskListener;

	/**
	 * Used when the caller gives no task ID, so tasks built that way share the ID 10000.
	 */
	private static final int DEFAULT_TASK_ID = 10000;

	public TAsyncTask(AsyncTaskListener asyncTaskListener) {
		this(DEFAULT_TASK_ID, asyncTaskListener);
	}
	
	public TAsyncTask(int taskID, AsyncTaskListener asyncTaskListener) {
		mAsyncTaskListener = asyncTaskListener;
		// num and isShowDlg keep their defaults (0 and false) unless the setters are called before
		// the task runs.
		setTaskID(taskID);
    }

	@Override
	public void onBeforeTask() {
		mAsyncTaskListener.onBeforeTask(mTaskID,num,isShowDlg);
	}

    @Override
    public Object onTask(Object... params) throws Exception {
        return mAsyncTaskListener.onTask(mTaskID,num,isShowDlg, params);
    }

    @Override
    public void onAfterTask(Object result) {
        mAsyncTaskListener.onAfterTask(mTaskID,num,isShowDlg, result);
    }

	@Override
	public void onTaskError(Exception exception) {
		mAsyncTaskListener.onTaskError(mTaskID, num, isShowDlg, exception);
	}
}
