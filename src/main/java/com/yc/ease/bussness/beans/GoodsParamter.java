/*
 * Holds one name and value pair of a product's parameters, read from the "n" and "v" keys.
 */
package com.yc.ease.bussness.beans;

import org.json.JSONObject;

/**
 * 对应的电子配置参数名
 * 
 * 
 */
public class GoodsParamter {

	/**
	 * 参数名称
	 */
	public String mParamName;
	/**
	 * 参数值
	 */
	public String mParamValue;

	public GoodsParamter(JSONObject json) {
		if (json != null) {
			mParamName = json.optString("n");
			mParamValue = json.optString("v");
		}
	}

}
