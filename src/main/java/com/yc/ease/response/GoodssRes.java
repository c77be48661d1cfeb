/*
 * Builds mCommoditys from the "cs" array of the response, one GoodsInfos per element, once the
 * base parser has returned the root object.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.bussness.beans.GoodsInfos;
import com.yc.ease.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品列表
 * 
 */
public class GoodssRes extends AbsResponse {

    public List<GoodsInfos> mCommoditys;

    @Override
    public boolean parseCorrectMsg(String jsonObject) {
        try {
            JSONObject jObject = JsonUtil.parseBaseResponse(this, jsonObject);
            GoodsInfos goodsInfos = null;
            mCommoditys = new ArrayList<GoodsInfos>();
            JSONArray jsonArray = jObject.optJSONArray("cs");
            // Only a missing array returns early; an empty one falls through the loop and leaves
            // the list empty.
            if (jsonArray == null) {
                return true;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // Unlike optJSONObject, getJSONObject throws on a non-object entry, which ends the
                // loop with the items parsed so far kept.
                goodsInfos = new GoodsInfos(jsonArray.getJSONObject(i));
                mCommoditys.add(goodsInfos);

            }
        } catch (JSONException e) {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
