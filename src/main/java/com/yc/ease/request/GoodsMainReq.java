/*
 * Request to "/yc/goods_main" with no fields of its own. It only serializes the inherited
 * mRequestJson through StringUtil.parseStr.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 首页推荐数据
 */  
public class GoodsMainReq extends AbsRequst {

    @Override
    protected String packetMsgBody() throws JSONException {
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/goods_main";
    }
}
