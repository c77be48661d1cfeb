package com.mobile.utils;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

import com.mobile.log.Logger;

/**
 * 流关闭工具：可传入null，关闭异常只记录日志
 */
public final class IOUtils
{
	private IOUtils()
	{
	}

	public static void colseReader(Reader reader)
	{
		close(reader);
	}

	public static void colseInputStream(InputStream in)
	{
		close(in);
	}

	public static void colseOutputStream(OutputStream out)
	{
		close(out);
	}

	private static void close(Closeable closeable)
	{
		if (closeable == null)
		{
			return;
		}
		try
		{
			closeable.close();
		}
		catch (Exception e)
		{
			Logger.w(IOUtils.class, "关闭流异常：", e);
		}
	}
}
