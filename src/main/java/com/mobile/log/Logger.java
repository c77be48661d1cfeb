package com.mobile.log;

import android.util.Log;

import com.evnodor.conf.Configurations;

/**
 * 日志工具：tag可为Class或字符串，消息可为任意对象，异常输出堆栈。
 * debug/info 只在 Configurations.SHOW_LOG 为 true 时输出。
 */
public final class Logger
{
	private Logger()
	{
	}

	public static void d(Object tag, Object... msgs)
	{
		if (Configurations.SHOW_LOG)
		{
			print(Log.DEBUG, tag, msgs);
		}
	}

	public static void i(Object tag, Object... msgs)
	{
		if (Configurations.SHOW_LOG)
		{
			print(Log.INFO, tag, msgs);
		}
	}

	public static void w(Object tag, Object... msgs)
	{
		print(Log.WARN, tag, msgs);
	}

	public static void e(Object tag, Object... msgs)
	{
		print(Log.ERROR, tag, msgs);
	}

	private static void print(int level, Object tag, Object... msgs)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			String tagStr;
			if (tag instanceof Class)
			{
				tagStr = ((Class<?>) tag).getSimpleName();
			}
			else if (tag instanceof Throwable)
			{
				tagStr = "Logger";
				sb.append(Log.getStackTraceString((Throwable) tag));
			}
			else
			{
				tagStr = String.valueOf(tag);
			}
			if (msgs != null)
			{
				for (Object msg : msgs)
				{
					if (msg instanceof Throwable)
					{
						sb.append('\n').append(Log.getStackTraceString((Throwable) msg));
					}
					else
					{
						sb.append(msg);
					}
				}
			}
			Log.println(level, tagStr, sb.toString());
		}
		catch (Exception e)
		{
			// 日志不能影响业务
		}
	}
}
