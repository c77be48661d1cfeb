/*
 * Base for request messages: subclasses give the path through getUri and the body through
 * packetMsgBody. getReuqestUri turns the path into a ".do" URI, and getMsgBody rebuilds
 * mRequestJson, adds the token, then takes the subclass's text.
 */
package com.evnodor.base;

import com.mobile.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：[请求消息抽象类] </p>
 */
public abstract class AbsRequst {
    /**
     * 当前用户的身份令牌
     */
    public String mAccessToken = null;
    /**
     * [缓存etag]
     */
    public String mIfNoneMatch;
    /**
     * [json请求消息]
     */
    protected JSONObject mRequestJson = null;

    /**
     * <p>描述：[得到请求消息的url] </p>
     * @return
     */
    public String getReuqestUri() {
        // getUri "user/info" yields "/user/info.do"; a leading slash in getUri would give "//",
        // which the replace collapses.
        StringBuilder sb = new StringBuilder(("/" + getUri()).replace("//", "/"));
        sb.append(".do");
        return sb.toString();
    }

    /**
     * [得到请求消息系统内的url路径]
     */
    public abstract String getUri ();
    
    /**
     * <p>描述：[得到消息体] </p>
     * @return
     */
    public String getMsgBody() {
        
        // A fresh object each call drops fields from earlier calls, and the token goes in under
        // "t" before packetMsgBody runs so the subclass can use it.
        mRequestJson = new JSONObject();
        String json = "";
        try {
           
            // 添加身份令牌
            if (mAccessToken != null && !"".equals(mAccessToken)) {
                mRequestJson.putOpt("t", mAccessToken);
            }
           
            json = packetMsgBody();
        } catch (JSONException e) {
            // On JSONException the error is logged and the empty string is returned.
            Logger.w(getClass().getName(), e);
        }
        
        return json;
    }
    
    /**
     * <p>描述：[子类重新实现该方法，将请求消息参数封装为文本为json] </p>
     * @return
     */
    protected abstract String packetMsgBody() throws JSONException;
}
