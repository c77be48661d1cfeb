/*
 * Latest version, download URL, creation time and update log.
 */
package com.yc.ease.view.beans;

public class VersionCheck {
	public String mLastVersion;
	public String mUrl;
	public String mCreateTime;
	public String mUpdateLog;
}
