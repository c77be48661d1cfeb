/*
 * Parses the goods comments response into two parts: mPersent from the "hp" object and mComments
 * from the "cs" array, both read from the root that the base parser returns.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.Comment;
import com.yc.ease.bussness.beans.CommentPersent;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品评论
 * 
 */
public class GoodsCommentsRes extends AbsResponse {

    public List<Comment> mComments;

    public CommentPersent mPersent;

    @Override
    public boolean parseCorrectMsg(String jsonObject) {
        try {
            JSONObject jObject = JsonUtil.parseBaseResponse(this, jsonObject);
            // Set before the comment list, so mPersent is filled even when "cs" is missing; a null
            // "hp" is passed to CommentPersent as is.
            mPersent = new CommentPersent(jObject.optJSONObject("hp"));
            JSONObject jComment = null;
            mComments = new ArrayList<Comment>();
            JSONArray jsonArray = jObject.optJSONArray("cs");
            if (jsonArray == null) {
                return true;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for a non-object entry, and Comment receives that null.
                jComment = jsonArray.optJSONObject(i);
                Comment comment = new Comment(jComment);
                mComments.add(comment);
            }
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
