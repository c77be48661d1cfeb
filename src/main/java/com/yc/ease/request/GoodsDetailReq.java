/*
 * Detail request to "/yc/goods_detail" that sends the item id as "id" and mCommulityId as "cid".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 获取商品详情
 * 测试用例：
{
    "id":"533b5ffcd07d3e5801e5c961",
    "cid":"5335f3f90266ba0e3e91f3f2"
}
 *
 */  
public class GoodsDetailReq extends AbsRequst {
    public String mId;
    public String mCommulityId;//cid传的是收货地址的cid

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mId);
        // Either key is absent when its field is null, because put removes a mapping rather than
        // storing a null value.
        mRequestJson.put("cid", mCommulityId);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/goods_detail";
    }
}
