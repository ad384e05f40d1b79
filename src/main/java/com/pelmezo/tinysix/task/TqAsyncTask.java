/*
 * Splits Android's AsyncTask into four hooks. onBeforeTask runs before the background work. onTask
 * runs in doInBackground. onPostExecute then calls either onAfterTask with the result or
 * onTaskError with the exception onTask threw. Exceptions are not propagated out of
 * doInBackground; they are held in a field until onPostExecute reads it.
 */
package com.pelmezo.tinysix.task;

import android.os.AsyncTask;

public abstract class TqAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private Exception exception;

    @Override
    protected void onPreExecute() {
        onBeforeTask();
    }

    @Override
    protected Result doInBackground(Params... params) {
        Result value = null;
        try {
            value = onTask(params);
        } catch (Exception e) {
            // The exception is kept so that onPostExecute, which runs after doInBackground
            // finishes, can send it to onTaskError; value stays null in this case.
            exception = e;
        }
        return value;
    }

    @Override
    protected void onPostExecute(Result result) {
        // An exception wins even if a result were present, so onAfterTask never runs for a failed
        // task.
        if (hasException()) {
            onTaskError(exception);
        } else {
            onAfterTask(result);
        }
    }

    private boolean hasException() {
        return exception != null;
    }

    /**
     * 任务开始前
     */
    public abstract void onBeforeTask();

    /**
     * 开启异步任务
     */
    public abstract Result onTask(Params... params) throws Exception;

    /**
     * 任务完成后
     */
    public abstract void onAfterTask(Result result);

    /**
     * 任务出现异常
     */
    public abstract void onTaskError(Exception e);

}
