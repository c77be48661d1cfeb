package com.yc.ease.bussness.beans;

/**
 * 购物车列表项
 * 
 * 
 */
public class GoodsCar {
	/**
	 * 商品信息ID
	 */
	public String mGoodsId;
	/**
	 * 购物车ID
	 */
	public String mCarId;
	/**
	 * 商品图标地址
	 */
	public String mGoodsIcon;
	/**
	 * 商品名称
	 */
	public String mGoodsName;
	/**
	 * 商品配置表ID
	 */
	public String mChoiceDicarId;
	/**
	 * 商品配置表描述
	 */
	public String mChoiceDicareDesc;
	/**
	 * 商品数量
	 */
	public int mCount;
	/**
	 * 优惠说明
	 */
	public String mDiscountPrice;
	/**
	 * 商品总价
	 */
	public String mPrice;
	/**
	 * 是否选中
	 */
	public boolean mSelected;
	/**
	 * 卖家名称
	 */
	public String mSellerName;
	/**
	 * 卖家活动
	 */
	public String mSellerActivity;
	/**
	 * 卖家折扣信息
	 */
	public String mTotalDiscountPrice;
}
