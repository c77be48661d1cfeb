/*
 * Paged comment-list query for "/yc/goods_comments". The target id, an int type, the start offset
 * and the count are written into mRequestJson.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 商品评论列表
 * 测试用例：
{
    "type":0,
    "id":"5334bf75eb40b41afc9efea7",
    "start":0,
    "count":10
}
 *
 */  
public class GoodsCommentsReq extends AbsRequst {
	/**获取评论个数*/
    public int mCount;
    /**开始位置*/
    public int mStarIndex;
    /**要请求评论的楼盘或者服务id*/
    public String mGoodsId;
    /**请求类型*/
    public int mType; 
    @Override
    protected String packetMsgBody() throws JSONException {
        // mType, mStarIndex and mCount are ints, so they are always present and are 0 when unset.
        // Only "id" can be missing, when mGoodsId is null.
        mRequestJson.put("id", mGoodsId);
        mRequestJson.put("type", mType);
        mRequestJson.put("start", mStarIndex);
        mRequestJson.put("count", mCount);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/goods_comments";
    }
}
