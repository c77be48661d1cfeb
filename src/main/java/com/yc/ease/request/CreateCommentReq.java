/*
 * Posts an appraisal to "/yc/appraise". The body holds a target id, the comment text as "c", and
 * three int scores.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

/**
 * 测试用例：
{
    "id":"5334bf75eb40b41afc9efea7",
    "c":"发表评论",
    "des":2,
    "ds":3,
    "sq":4
}
 *
 */  
public class CreateCommentReq extends AbsRequst {
	/**评论商品id*/
    public String mId;
    public String mContent;
    /**
     * The three scores go out as des, ds and sq respectively. Any score left unset is sent as 0,
     * because put always writes an int.
     */
    public int mDescSame;
    public int mDeliverySpeed;
    public int mServerQulity;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("id", mId);
        mRequestJson.put("c", mContent);
        mRequestJson.put("des", mDescSame);
        mRequestJson.put("ds", mDeliverySpeed);
        mRequestJson.put("sq", mServerQulity);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/appraise";
    }
}
