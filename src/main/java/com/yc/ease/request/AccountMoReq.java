/*
 * Builds the account-edit body for "/yc/people_edit". packetMsgBody copies the caller-set public
 * fields into the inherited mRequestJson and returns the result of StringUtil.parseStr.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import org.json.JSONException;

public class AccountMoReq extends AbsRequst {
    
    /**用户名*/
    public String mUserName;
    /**用户生日*/
    public String mUserBirthday;
    /**用户性别**/
    public String mUserSex;
    /**用户头像*/
    public String mUserHeader;
    
    /**
     * Sent as "tag". Because it is an int, putOpt always writes it, as 0 when it is unset.
     */
    public int mType;
    public String mOldPas;
    public String mNewPas;
    
    @Override
    protected String packetMsgBody() throws JSONException {
        // putOpt skips null values, so only the password or profile strings a caller actually set
        // reach the body.
        mRequestJson.putOpt("tag", mType);
        mRequestJson.putOpt("o", mOldPas);
        mRequestJson.putOpt("n", mNewPas);
        mRequestJson.putOpt("u", mUserName);
        mRequestJson.putOpt("b", mUserBirthday);
        mRequestJson.putOpt("sex", mUserSex);
        mRequestJson.putOpt("photo", mUserHeader);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/people_edit";
    }
}
