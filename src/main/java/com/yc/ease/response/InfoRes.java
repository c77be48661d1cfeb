/*
 * Parses the info list response: the root from the base parser supplies mEtag from "e" and mInfos,
 * built by parseInfos from the "infos" array.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Info;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取资讯列表
 * 
 */
public class InfoRes extends AbsResponse {

    /**
     * 标记tag
     */
    public String mEtag;

    /**
     * 咨询列表
     */
    public List<Info> mInfos;

    @Override
    public boolean parseCorrectMsg(String jsonObject) {
        try {
            JSONObject jObject = JsonUtil.parseBaseResponse(this, jsonObject);
            // An absent "e" gives an empty string, not null.
            mEtag = jObject.optString("e");
            JSONArray jsonArray = jObject.optJSONArray("infos");
            mInfos = parseInfos(jsonArray);
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

    /**
     * Returns a new list with one Info per element; a null array gives an empty list, and a
     * non-object element makes getJSONObject throw, so parseCorrectMsg logs it with mEtag already
     * set but mInfos not assigned.
     */
    private List<Info> parseInfos(JSONArray optJSONArray) throws JSONException {
        List<Info> mInfos = new ArrayList<Info>();
        if (optJSONArray == null) {
            return mInfos;
        }
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject jInfo = optJSONArray.getJSONObject(i);
            Info info = new Info(jInfo);
            mInfos.add(info);
        }
        return mInfos;
    }

}
