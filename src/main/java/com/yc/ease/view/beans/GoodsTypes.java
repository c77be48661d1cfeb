/*
 * A titled group of goods categories with its own id.
 */
package com.yc.ease.view.beans;

import java.util.List;

public class GoodsTypes {
	
	public String mId;
	public String mTitle;
	
	public List<GoodsType> mTypes;
}
