/*
 * Maps a version-check reply onto the fields below after JsonUtil.parseBaseResponse has stored the
 * shared "r" and "m" values.
 */
package com.yc.ease.response;

import com.evnodor.base.AbsResponse;
import com.mobile.log.Logger;
import com.yc.ease.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckRes extends AbsResponse
{
    public String mLastVersion; // 最新版本号
    
    public int mNeedUpdate; // 是否需要更新
    
    public String mUpdateLog; // 更新日志
    
    public String mUrl; // 下载地址
    
    public String mCreateTime; // 发布时间

    @Override
    public boolean parseCorrectMsg(String jsonObject)
    {
        try
        {
            JSONObject json = JsonUtil.parseBaseResponse(VersionCheckRes.this, jsonObject);
            // optInt gives 0 when "f" is missing or not numeric, and each optString gives an empty
            // string for a missing key, so a null or empty reply leaves mNeedUpdate at 0 and every
            // string empty.
            mNeedUpdate = json.optInt("f");
            mLastVersion = json.optString("n");
            mUpdateLog = json.optString("l");
            mUrl = json.optString("u");
            mCreateTime=json.optString("t");
        }
        catch (JSONException e)
        {
            Logger.w(getClass(), e);
        }
        return true;
    }

}
