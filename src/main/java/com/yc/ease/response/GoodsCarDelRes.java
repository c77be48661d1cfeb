/*
 * Runs the response through the shared base parser and reads no entries of its own in
 * parseCorrectMsg; any JSONException is logged and true is returned.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import java.util.List;

import org.json.JSONException;

public class GoodsCarDelRes extends AbsResponse {
    public List<String> mCarIds;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JsonUtil.parseBaseResponse(this, jObject);
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
