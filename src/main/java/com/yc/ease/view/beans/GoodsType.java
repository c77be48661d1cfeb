/*
 * Id, image URL and display name of one goods category.
 */
package com.yc.ease.view.beans;

public class GoodsType {

	public String mId;
	public String mUrl;
	public String mName;
}
