/*
 * Holds the mall home-page payload: the constructor fills three lists, advertisements from "is",
 * hot products from "hot" and categories from "subject", each by passing array elements to the
 * matching bean.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城首页数据
 * 
 * 
 */
public class GoodsMain {

	/**
	 * 顶部广告位的图片地址
	 */
	public List<Advertise> mAdvertises;

	/**
	 * 热销商品
	 */
	public List<GoodsInfos> mHotGoods;
	/**
	 * 大类型
	 */
	public List<GoodsSubjects> mGoodsSujects;

	/**
	 * With null json all three lists stay null; otherwise each list exists and is empty when its
	 * array is missing.
	 */
	public GoodsMain(JSONObject json) {
		if (json != null) {
			mAdvertises = new ArrayList<Advertise>();
			JSONArray iconArray = json.optJSONArray("is");
			if (iconArray != null) {
				for (int i = 0; i < iconArray.length(); i++) {
					JSONObject articleJson = iconArray.optJSONObject(i);
					Advertise advertise = new Advertise(articleJson);
					mAdvertises.add(advertise);
				}
			}
			mHotGoods = new ArrayList<GoodsInfos>();
			JSONArray hotGoodsArray = json.optJSONArray("hot");
			if (hotGoodsArray != null) {
				for (int i = 0; i < hotGoodsArray.length(); i++) {
					JSONObject articleJson = hotGoodsArray.optJSONObject(i);
					// Each hot item is parsed as a full GoodsInfos, so the same product keys apply
					// here as in detail data.
					GoodsInfos commodity = new GoodsInfos(articleJson);
					mHotGoods.add(commodity);
				}
			}
			mGoodsSujects = new ArrayList<GoodsSubjects>();
			JSONArray subjectArray = json.optJSONArray("subject");
			if (subjectArray != null) {
				for (int i = 0; i < subjectArray.length(); i++) {
					JSONObject articleJson = subjectArray.optJSONObject(i);
					GoodsSubjects subjects = new GoodsSubjects(articleJson);
					mGoodsSujects.add(subjects);
				}
			}
		}
	}
}
