package com.mobile.utils;

import java.io.File;
import java.io.IOException;

public final class FileUtil
{
	/** 
	 * 检查文件是否存在 
	 * @param filePath 文件路径 
	 * @return boolean 是否存在
	 */  
	public static boolean fileExist(String filePath)
	{
		File file = new File(filePath);
		return file.exists();
	}
	
	/** 
	 * 创建文件 
	 * @param filePath 文件路径 
	 * @return File 创建成功返回文件，否则返回null
	 */  
	public static File createFile(String filePath) throws IOException
	{
		File file = new File(filePath);
		// createNewFile returns false when the file already exists, so an existing file also gives
		// null; missing parent directories cause an IOException.
		boolean createSuccess = file.createNewFile();
		if (!createSuccess)
		{
		    file = null;
		}
		return file;
	}
	
	/** 
	 * 删除文件 
	 * @param filePath 文件路径
	 * @return boolean 文件不存在或删除成功时为true
	 */  
	public static boolean deleFile(String filePath)
	{
		// A file that does not exist counts as deleted. A non-empty directory cannot be deleted
		// and returns false.
		boolean result = true;
		File file = new File(filePath);
		if (file.exists())
		{
		    result =  file.delete();
		}
		return result;
	}
	
	/**
	 * 创建目录
	 * @param dirPath 目录路径
	 * @return File 创建成功返回目录，否则返回null
	 */
	public static File createDir(String dirPath)
	{
		File dir = new File(dirPath);
		// mkdir creates no parents and fails when the directory already exists, so both cases give
		// null.
		boolean createSuccess = dir.mkdir();
		if (!createSuccess)
		{
		    dir = null;
		}
		return dir;
	}
}
