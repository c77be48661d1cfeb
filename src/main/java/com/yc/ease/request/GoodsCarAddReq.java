/*
 * Cart-add request to "/yc/add_car" that carries four values under short keys: cid, gid, did and
 * an int count, which is always present.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 加入购物车
 * 测试用例：
{
    "cid":"5335f3f90266ba0e3e91f3f2",
    "gid":"5335fe68eb692814c83cf59d",
    "did":"222444",
    "count":2
}
 *
 */  
public class GoodsCarAddReq extends AbsRequst {
    /**
     * Sent as "cid", while mGoodsId goes out as "gid" and mDicareId as "did". Any of these left
     * null is omitted from the body.
     */
    public String mCommulityId;
    public String mGoodsId;
    public String mDicareId;
    public int mCount;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("cid", mCommulityId);
        mRequestJson.put("gid", mGoodsId);
        mRequestJson.put("did", mDicareId);
        mRequestJson.put("count", mCount);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/add_car";
    }
}
