/*
 * Holds a full product record parsed from one JSON object: scalar details as strings or ints, plus
 * lists of top images, description lines, detail items, properties, parameters and configurations.
 * Each nested list is built by handing array elements to the matching bean's constructor, so a
 * change to an element's keys belongs in that bean. Every list is allocated whenever json is
 * non-null and stays empty when its key is absent.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品信息
 * 
 * 
 */
public class GoodsInfos {
	/**
	 * 信息ID
	 */
	public String mId;
	/**
	 * 商品名称
	 */
	public String mName;
	/**
	 * 卖家ID
	 */
	public String mSId;
	/**
	 * 卖家昵称（商户）
	 */
	public String mSellerName;
	/**
	 * 卖家电话
	 */
	public String mSellerPhone;
	/**
	 * 商品价格
	 */
	public String mPrice;
	/**
	 * 廉价购，限时抢，热门，公益购
	 */
	public int mCategory;
	/**
	 * 小类id
	 */
	public String mCommodityId;
	/**
	 * 商品主要展示图片地址
	 */
	public String mContentIcon;
	/**
	 * 顶部内容展示图片地址
	 */
	public List<String> mTopIcons;
	/**
	 * 信息中间描述，以文字形式为主
	 */
	public List<String> mDescs;
	/**
	 * 商品所在地
	 */
	public String mLocation;
	/**
	 * 商品库存
	 */
	public int mRest;
	/**
	 * 底部详细描述
	 */
	public List<CommonDetailInfo> mDetails;
	/**
	 * 优惠信息
	 */
	public String mDiscountPrice;
	/**
	 * 优惠原因
	 */
	public String mDiscountReson;
	/**
	 * 商户图标地址
	 */
	public String mSellerIcon;
	/**
	 * 商品属性
	 */
	public List<Property> mProperties;
	/**
	 * 出售个数
	 */
	public String mSellCoudnt;
	/**
	 * 描述相符
	 */
	public String mDescSamePer;
	/**
	 * 服务态度
	 */
	public String mServicePer;
	/**
	 * 发货速度
	 */
	public String mSendSpeed;
	/**
	 * 评价
	 */
	public String mEvaluateCount;
	/**
	 * 商品配置单位
	 */
	public String mUnit;
	/**
	 * 各项参数对应点信息
	 */
	public List<GoodsParamter> mParams;
	/**
	 * 配置信息
	 */
	public List<Dicares> mDicares;

	public GoodsInfos() {
		super();
	}

	/**
	 * A null object leaves every field, the lists included, null.
	 */
	public GoodsInfos(JSONObject json) {
		if (json != null) {
			mId = json.optString("id");
			mName = json.optString("n");
			mSId = json.optString("sid");
			mSellerName = json.optString("sn");
			mSellerPhone = json.optString("sp");
			mPrice = json.optString("p");
			mCategory = json.optInt("t");
			mCommodityId = json.optString("cid");
			mContentIcon = json.optString("ci");
			mTopIcons = new ArrayList<String>();
			JSONArray topIconArray = json.optJSONArray("ti");
			if (topIconArray != null) {
				for (int i = 0; i < topIconArray.length(); i++) {
					// Every element adds exactly one entry, so list indexes match the array
					// indexes.
					String itemText = topIconArray.optString(i);
					mTopIcons.add(itemText);
				}
			}

			mDescs = new ArrayList<String>();
			JSONArray descArray = json.optJSONArray("cs");
			if (descArray != null) {
				for (int i = 0; i < descArray.length(); i++) {
					String itemText = descArray.optString(i);
					mDescs.add(itemText);
				}
			}
			mLocation = json.optString("l");
			// Stock count; 0 when "r" is missing.
			mRest = json.optInt("r");
			JSONArray article = json.optJSONArray("ics");
			mDetails = new ArrayList<CommonDetailInfo>();
			if (article != null) {
				for (int i = 0; i < article.length(); i++) {
					// A non-object element yields null, which becomes a CommonDetailInfo with type
					// 0 and null content rather than being skipped.
					JSONObject articleJson = article.optJSONObject(i);
					CommonDetailInfo detailinfo = new CommonDetailInfo(
							articleJson);
					mDetails.add(detailinfo);
				}
			}

			mDiscountPrice = json.optString("discount");
			mDiscountReson = json.optString("discountr");
			mSellerIcon = json.optString("si");
			mProperties = new ArrayList<Property>();
			JSONArray propertyArray = json.optJSONArray("gp");
			if (propertyArray != null) {
				for (int i = 0; i < propertyArray.length(); i++) {
					JSONObject propertyJson = propertyArray.optJSONObject(i);
					// Parsing of each property is left to Property; a non-object element reaches
					// it as null.
					Property property = new Property(propertyJson);
					mProperties.add(property);
				}
			}
			// The sales count and the three rating values stay strings as received.
			mSellCoudnt = json.optString("sc");
			mDescSamePer = json.optString("dsp");
			mServicePer = json.optString("msp");
			mSendSpeed = json.optString("ssp");
			mEvaluateCount = json.optString("se");
			mParams = new ArrayList<GoodsParamter>();
			JSONArray paramArray = json.optJSONArray("gsp");
			if (paramArray != null) {
				for (int i = 0; i < paramArray.length(); i++) {
					JSONObject paramJson = paramArray.optJSONObject(i);
					GoodsParamter param = new GoodsParamter(paramJson);
					mParams.add(param);
				}
			}
			// Configurations come from "dicare"; each Dicares keeps its own six property ids,
			// which getDicareParams exposes as a list.
			JSONArray dicaresArray = json.optJSONArray("dicare");
			mDicares = new ArrayList<Dicares>();
			if (dicaresArray != null && dicaresArray.length() > 0) {
				for (int i = 0; i < dicaresArray.length(); i++) {
					Dicares dicares = new Dicares(dicaresArray.optJSONObject(i));
					mDicares.add(dicares);
				}
			}
			// The unit is read last but does not depend on any earlier field.
			mUnit = json.optString("a");
		}
	}
}
