/*
 * Request to "/yc/goods_order" that sends the order id as "id" and mCommulityId as "cid".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 获取订单详情
 * 测试用例：
{
    "id":"5342f0bce0ba886223841dd3",
    "cid":"5335f3f90266ba0e3e91f3f2"
}
 *
 */  
public class GoodsOrderDetailReq extends AbsRequst {
    public String mOrderId;
    public String mCommulityId;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mOrderId);
        // A null mCommulityId leaves "cid" out rather than sending a JSON null.
        mRequestJson.put("cid", mCommulityId);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/goods_order";
    }
}
