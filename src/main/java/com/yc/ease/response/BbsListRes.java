/*
 * Converts the "infos" array of the response into mBbsinfos, one BbsInfo per element, once the
 * base parser has returned the root object.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.BbsInfo;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 社区
 * 
 */
public class BbsListRes extends AbsResponse {

    public List<BbsInfo> mBbsinfos;

    @Override
    public boolean parseCorrectMsg(String jObject) {
        try {
            JSONObject root = JsonUtil.parseBaseResponse(this, jObject);
            JSONArray jsonArray = root.optJSONArray("infos");
            // Created before the null check so a response without "infos" gives an empty list
            // rather than null.
            mBbsinfos = new ArrayList<BbsInfo>();
            if (jsonArray == null) {
                return true;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object entry reaches BbsInfo as null from optJSONObject.
                mBbsinfos.add(new BbsInfo(jsonArray.optJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }
}
