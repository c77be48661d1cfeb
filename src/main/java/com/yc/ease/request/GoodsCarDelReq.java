/*
 * Request to "/yc/del_car" that wraps the list of cart ids in a JSON array under "ids".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 删除购物车数据
 * 测试用例:
{
    "ids":["533b562cd07d3e5456725af8", "533b562cd07d3e5456725af0"]
}
 *
 */  
public class GoodsCarDelReq extends AbsRequst {
    public List<String> mCarIds;
    
    @Override
    protected String packetMsgBody() throws JSONException {
        // Elements keep list order, so the ids ["a","b"] go out as "ids":["a","b"], and an empty
        // list sends an empty array.
        JSONArray ja = new JSONArray(mCarIds);
        mRequestJson.put("ids", ja);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/del_car";
    }
}
