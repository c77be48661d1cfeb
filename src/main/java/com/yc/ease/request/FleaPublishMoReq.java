/*
 * Sends mFlea to "/yc/flea_publish_mo" under "fi" as the string produced by Flea.toString, not as
 * a nested JSON object. A null mFlea leaves "fi" out.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;
import com.yc.ease.bussness.beans.Flea;

import org.json.JSONException;

/**
 * 发布二手物品
 *
 */  
public class FleaPublishMoReq extends AbsRequst {

    public Flea mFlea;

    @Override
    protected String packetMsgBody() throws JSONException {
        if(null != mFlea){
        	mRequestJson.put("fi", mFlea.toString());
        }
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/flea_publish_mo";
    }
}
