/*
 * Request to "/yc/modify_car" that sends mCarId as "cid" and mCount as "count". Here "cid" holds a
 * cart id, unlike in GoodsCarAddReq, where it holds mCommulityId.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 修改购物车数量
 * 测试用例：
{
    "cid":"533b1342d07d3e493c1b59a1",
    "count":2
}
 *
 */  
public class GoodsCarModifyReq extends AbsRequst {
    public String mCarId;
    public int mCount;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("cid", mCarId);
        mRequestJson.put("count", mCount);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/modify_car";
    }
}
