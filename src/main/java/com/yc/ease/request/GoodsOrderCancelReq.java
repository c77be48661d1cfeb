/*
 * Request to "/yc/goods_order_cancel" that sends mOrderId under "id", the only body key it sets. A
 * null mOrderId leaves the body without it.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 取消订单
 *
 */  
public class GoodsOrderCancelReq extends AbsRequst {
    public String mOrderId;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mOrderId);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/goods_order_cancel";
    }
}
