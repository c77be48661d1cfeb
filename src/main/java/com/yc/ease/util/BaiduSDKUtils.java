/*
 * Reads one meta-data value declared under the application element of the app's own manifest,
 * returned as a string.
 */
package com.yc.ease.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mobile.log.Logger;

/**
 * 百度推送相关工具
 */
public class BaiduSDKUtils {

	/**
	 * 读取 AndroidManifest 中 application 下的 meta-data 值（如 api_key）
	 * @return 没有该值时返回 null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		// A null context or key gives null without touching the package manager.
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null) {
				Object value = metaData.get(metaKey);
				// Values that are not strings, such as integers, come back through toString().
				return value == null ? null : value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Own package not found: the exception is logged and null is returned.
			Logger.w(BaiduSDKUtils.class, e);
		}
		return null;
	}
}
