/*
 * Parses the info detail response: the "info" object becomes mInfo and the "answers" array, via
 * parseAnswers, becomes mInfoAnswers, both read from the root the base parser returns.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Info;
import com.yc.ease.bussness.beans.InfoAnswer;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情
 * 
 */
public class InfoDetailRes extends AbsResponse {

    public Info mInfo;

    public List<InfoAnswer> mInfoAnswers;

    @Override
    public boolean parseCorrectMsg(String jsonObject) {
        try {
            JSONObject jObject = JsonUtil.parseBaseResponse(this, jsonObject);
            mInfo = new Info(jObject.optJSONObject("info"));
            JSONArray jsonArray = jObject.optJSONArray("answers");
            // parseAnswers always returns a list, never null.
            mInfoAnswers = parseAnswers(jsonArray);
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

    /**
     * Returns a new list with one InfoAnswer per array element; null or empty input gives an empty
     * list, and a non-object element makes getJSONObject throw into parseCorrectMsg's catch,
     * leaving mInfoAnswers unassigned.
     */
    private List<InfoAnswer> parseAnswers(JSONArray optJSONArray) throws JSONException {
        List<InfoAnswer> mInfoAnswers = new ArrayList<InfoAnswer>();
        if (optJSONArray == null || optJSONArray.length() <= 0) {
            return mInfoAnswers;
        }
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject jsonObject = optJSONArray.getJSONObject(i);
            InfoAnswer infoAnswer = new InfoAnswer(jsonObject);
            mInfoAnswers.add(infoAnswer);
        }
        return mInfoAnswers;
    }

}
