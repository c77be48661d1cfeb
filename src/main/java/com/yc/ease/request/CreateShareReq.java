/*
 * Shares content through "/yc/share". The id, title and text go in as plain keys, and the list of
 * image paths becomes the JSON array "bs".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 测试用例：
{ 
    "id":"",
    "title":"分享标题1",
    "c":"分享内容",
    "bs":["/sfhk/sfn.png","/asbsk/fas.jpg"]
}
 *
 */  
public class CreateShareReq extends AbsRequst {
    public String mId;
    /**分享标题*/
    public String mTitle;
    /**分享描述*/
    public String mContent;
    /**分享的图片*/
    public List<String> mImages;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mId);
        mRequestJson.put("title", mTitle);
        mRequestJson.put("c", mContent);
        // Each path string becomes one array element in list order, so two paths give a
        // two-element "bs".
        JSONArray ja = new JSONArray(mImages);
        mRequestJson.put("bs", ja);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/share"; 
    }
}
