/*
 * Passes the response to the shared base parser and reads nothing further in parseCorrectMsg; a
 * JSONException is logged, and the method returns true.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;

public class GoodsCarModifyRes extends AbsResponse {
    public int mCount;
    public String mCarId;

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
