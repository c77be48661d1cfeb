/*
 * Request to "/yc/del_flea_ima" that carries the item id as "id" and the icon URL as "iu". put
 * omits either key when its field is null.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 测试用例：
{
    "id":"",
    "iu":"图标连接url"
}
 *
 */  
public class FleaIconDelReq extends AbsRequst {
    public String mId;
    public String mIconUrl;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mId);
        mRequestJson.put("iu", mIconUrl);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/del_flea_ima";
    }
}
