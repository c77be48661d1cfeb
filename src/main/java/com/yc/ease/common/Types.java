/*
 * Groups of integer type codes. Most groups start again at 1, so a value means something only
 * within its own group, and the same number can stand for different things in different groups.
 */
package com.yc.ease.common;

/**
 * Values are not unique across the class: for example TYPE_GOODS, TYPE_ADVERTISE and
 * TYPE_MO_PASSWORD are all 1.
 */
public class Types {
    /**
     * 查看全部评论
     */
    public static final int TYPE_ALL_COMMENT = 0;
    /**
     * 查看好评
     */
    public static final int TYPE_WELL_COMMENT = 1;
    /**
     * 查看中评
     */
    public static final int TYPE_MIDDLE_COMMENT = 2;
    /**
     * 查看差评
     */
    public static final int TYPE_BAD_COMMENT = 3;

    /*商家广告*/
    public static final int TYPE_AD_SHOPPER = 1;
    /*平台广告*/
    public static final int TYPE_AD_PLATFORM = 3;
    /*商品详情*/
    public static final int TYPE_AD_GOODS = 2;
    /*服务市场*/
    public static final int TYPE_AD_SERVICE = 5;
    /*跳蚤市场*/
    public static final int TYPE_AD_FLEA = 4;

    /**
     * TYPE_ADVERTISE is 1 and TYPE_ACTIVITY is 3; there is no constant for 2 in this pair.
     */
    public static final int TYPE_ADVERTISE = 1;
    public static final int TYPE_ACTIVITY = 3;

    /**
     * TYPE_GOODS 1 and TYPE_SERVICE 2 are in the reverse order of TYPE_PREFERENTIAL_SERVICE 1 and
     * TYPE_PREFERENTIAL_GOODS 2 below.
     */
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_SERVICE = 2;

    /* 个人信息类型开始 */
    public static final int TYPE_MO_PASSWORD = 1;
    /**
     * The personal-info types run from 1 to 5 in declaration order, starting with TYPE_MO_PASSWORD
     * as 1.
     */
    public static final int TYPE_MO_USER_NAME = 2;
    public static final int TYPE_MO_USER_BIRTHDAY = 3;
    public static final int TYPE_MO_USER_SEX = 4;
    public static final int TYPE_MO_USERHEADER = 5;
    /* 个人信息类型结束 */
    /* 附近试听以及购买类型开始 */
    public static final int TYPE_NEWS = 2;
    /**
     * TYPE_NEWS and TYPE_NOTICE are both 2, so a value of 2 alone cannot tell them apart.
     */
    public static final int TYPE_NOTICE = 2;
    /* 附近试听以及购买类型结束 */

    /* 试听购买以及下单后检索类型开始 */

    /**
     * 支付完成
     */
    public static final int TYPE_PAYED = 1;

    /**
     * 未支付完成
     */
    public static final int TYPE_NO_PAY = 2;
    /* 试听购买以及下单后检索类型结束 */

    //====================热门优惠类型===============//
    public static final int TYPE_PREFERENTIAL_SERVICE = 1;
    /**
     * The preferential types run from 1 to 4, one per kind.
     */
    public static final int TYPE_PREFERENTIAL_GOODS = 2;
    public static final int TYPE_PREFERENTIAL_ACTIVITY = 3;
    public static final int TYPE_PREFERENTIAL_SHOP = 4;
    //====================热门优惠类型===============//

    //==============订单状态===================//

    /**
     * 等待付款
     */
    public static final int TYPE_WAITTING_FOR_PAYMENT = 100;
    /**
     * 咨款到账
     */
    public static final int TYPE_ACCOUNT_PAID = 200;
    /**
     * 已接单
     */
    public static final int TYPE_ACCEPTED = 300;
    /**
     * 配送中
     */
    public static final int TYPE_DELIVERED = 400;
    /**
     * 已到达站点
     */
    public static final int TYPE_ARRIVE_AT_SENTRY = 500;
    /**
     * 交易成功
     */
    public static final int TYPE_DEAL_SUCCEED = 600;
    /**
     * 交易关闭
     */
    public static final int TYPE_DEAL_CLOSED = 700;
    //==============订单状态===================//
    /**
     * 结算商家
     */
    public static final int TYPE_COMMULITY_CAR = 1;

    /**
     * 形状不固定的Item
     */
    public static final int TYPE_LINEARLAYOUT = 1;
    /**
     * 形状固定的Item
     */
    public static final int TYPE_RELATIVELAYOUT = 2;

    /**
     * The layout-shape types run from 1 to 4, continuing after TYPE_LINEARLAYOUT and
     * TYPE_RELATIVELAYOUT.
     */
    public static final int TYPE_FRAMELAYOUT = 3;

    public static final int TYPE_ABS_LISTVIEW = 4;

    //===========大学生活熟知=========
    public static final int TYPE_AREA_GTKL = 1;
    /**
     * The three area types take 1 to 3 in declaration order.
     */
    public static final int TYPE_AREA_CHILDREN = 2;
    public static final int TYPE_AREA_LIFE = 3;
    //===========大学生活熟知==========


    //===========服务项查询的方式===============//
    /**
     * 入场好评查询
     */
    public static final int TYPE_ENTRANMENT = 1;

    //===========服务项查询的方式===============//

    //图文混编
    public static final int TYPE_GOODS_CONTENT_TEXT = 1;
    /**
     * Text and image content types take 1 and 2, the same values as TYPE_BUY_IMMEDIATELY and
     * TYPE_BUY_FROM_BUCKET below.
     */
    public static final int TYPE_GOODS_CONTENT_IMAGE = 2;
    /**
     * 立即购买
     */
    public static final int TYPE_BUY_IMMEDIATELY = 1;
    /**
     * 从购物车下单
     */
    public static final int TYPE_BUY_FROM_BUCKET = 2;

    //==============================================//

    /* 迎列支付 */
    public static final int TYPE_YIN_L = 3;
    /* 智付宝 */
    public static final int TYPE_ZHI_FB = 2;

    /*从活动进来*/
    public static final int TYPE_FROM_MEDITY = 2;
    /*从购物车进来*/
    public static final int TYPE_FROM_CART = 1;

    /**
     * 论坛普通帖类型
     */
    public static final int TYPE_BBS_COMMON = 1;
    /**
     * 置顶
     */
    public static final int TYPE_BBS_TOP = 2;

    /**
     * 热门
     */
    public static final int TYPE_BBS_HOT = 3;


    /**
     * 普通
     */
    public static final int TYPE_BBS_TYPE_COMMON = 1;

    /**
     * 支持
     */
    public static final int TYPE_BBS_TYPE_SURPORT = 2;


    /**
     * 活动的
     */

    public static final int TYPE_BBS_TYPE_ACTIVITY = 3;
}
