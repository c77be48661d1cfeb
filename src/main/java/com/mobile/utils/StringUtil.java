package com.mobile.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具类
 */
public final class StringUtil
{
	private StringUtil()
	{
	}

	/**
	 * 转换为字符串：null 为 ""，字节数组（如图片）为Base64编码
	 */
	public static String parseStr(Object obj)
	{
		if (obj == null)
		{
			return "";
		}
		if (obj instanceof byte[])
		{
			return Base64.encodeToString((byte[]) obj, Base64.NO_WRAP);
		}
		return obj.toString();
	}

	/**
	 * 是否为null或空字符串
	 */
	public static boolean isNull(String str)
	{
		return str == null || str.length() == 0;
	}

	/**
	 * 计算MD5，返回32位小写十六进制字符串
	 */
	public static String string2Md5(String text, String charset)
			throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest)
		{
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
