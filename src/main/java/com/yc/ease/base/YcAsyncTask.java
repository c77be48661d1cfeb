package com.yc.ease.base;

/**
 * 后台任务基类：execute() 在新的工作线程中执行 doInBackground()，结果由子类通过Handler发回UI线程
 */
public abstract class YcAsyncTask {

	protected abstract void doInBackground();

	public void execute() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				doInBackground();
			}
		}, getClass().getSimpleName());
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * 任务线程被中断即视为取消
	 */
	protected boolean isCanceled() {
		return Thread.currentThread().isInterrupted();
	}
}
