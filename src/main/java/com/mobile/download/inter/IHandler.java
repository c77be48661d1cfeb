package com.mobile.download.inter;

import android.os.Handler;

/**
 * File Name   : IHandler.java
 * Introduction: IHandler
 */
public interface IHandler {
	/**
	 * retrieve handler
	 * 
	 * @return {@link Handler}
	 */
	Handler getHandler();
	
	/**
	 * retrieve setting file length message what
	 * 
	 * @return int
	 */
	int getFileLengthMsgCode();
	
	/**
	 * retrieve setting download progress message what
	 * 
	 * @return int
	 */
	int getProgressMsgCode();
}
