package com.pelmezo.tinysix.interfaces;

public interface AsyncTaskListener {
	/**
	 * 开始前要做的工作 参数：<br>
	 * id : 任务标识 <br>
	 * progress : 自定义数字，表明不同进度，本身自定义，比如：0->开始;1->进行中;2->已完成;
	 * isMsg：是否显示等待对话框 <br>
	 */
	void onBeforeTask(int id, int progress, boolean isMsg);

	/**
	 * 任务执行 参数：<br>
	 * id : 任务标识 <br>
	 * progress : 自定义数字，表明不同进度，本身自定义，比如：0->开始;1->进行中;2->已完成;
	 * isMsg：是否显示等待对话框 <br>
	 * values：可变类参数 <br>
	 * 返回值：任务执行的结果
	 */
	Object onTask(int id, int progress, boolean isMsg, Object... values)
			throws Exception;

	/**
	 * 任务执行之后 参数：<br>
	 * id : 任务标识 <br>
	 * progress : 自定义数字，表明不同进度，本身自定义，比如：0->开始;1->进行中;2->已完成;
	 * isMsg：是否显示等待对话框 <br>
	 * result: onTask的返回值 <br>
	 */
	void onAfterTask(int id, int progress, boolean isMsg, Object result);

	/**
	 * 任务异常 参数：<br>
	 * id : 任务标识 <br>
	 * progress : 自定义数字，表明不同进度，本身自定义，比如：0->开始;1->进行中;2->已完成;
	 * isMsg：是否显示等待对话框 <br>
	 * e: 任务抛出的异常 <br>
	 */
	void onTaskError(int id, int progress, boolean isMsg, Exception e);
}
