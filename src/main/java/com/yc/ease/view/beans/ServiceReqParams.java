/*
 * Paging, filter condition and mIfNoMatch value for a service request.
 */
package com.yc.ease.view.beans;

public class ServiceReqParams {
	public int mStartIndex;
	public int mCount;
	public String mCondition;
	
	public String mIfNoMatch;
}
