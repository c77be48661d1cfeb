/*
 * Request to "/yc/collect_add" whose body holds a single key, "id", taken from mId.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 测试用例：
{
    "id":1
}
 *
 */  
public class AddMyCollectReq extends AbsRequst {
    public String mId;

    @Override
    protected String packetMsgBody() throws JSONException {
        // put with a null mId leaves "id" out of the body instead of sending a JSON null.
        mRequestJson.put("id", mId);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/collect_add";
    }
}
