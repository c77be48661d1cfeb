package com.mobile.common;

import android.content.Context;

import com.mobile.log.Logger;

/**
 * 未捕获异常处理：记录异常后交给系统原有的处理器
 */
public final class MyCrashHandler implements Thread.UncaughtExceptionHandler
{
	private static final MyCrashHandler INSTANCE = new MyCrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private MyCrashHandler()
	{
	}

	public static MyCrashHandler getInstance()
	{
		return INSTANCE;
	}

	public void init(Context context)
	{
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this)
		{
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		Logger.e(MyCrashHandler.class, "未捕获异常，线程：" + thread.getName(), ex);
		if (mDefaultHandler != null)
		{
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
