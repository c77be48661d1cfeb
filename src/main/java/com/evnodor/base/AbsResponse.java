/*
 * Base for response messages: parse reads the reply as a JSON object, copies error_code and
 * error_des into fields, then either marks an error reply or hands the raw text to the subclass's
 * parseCorrectMsg. Callers read the boolean result together with mIsError to tell a normal reply,
 * an error reply and a failed parse apart.
 */
package com.evnodor.base;

import com.mobile.log.Logger;
import com.mobile.utils.StringUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <p>描述：[响应消息基础抽象类] </p>
 */
public abstract class AbsResponse {
    
    /**
     *  错误代码
     */
    public String mErrorCode;
    
    /**
     *  错误描述
     */
    public String mErrorDes;
    /**
     * 结果状态，1 表示失败
     */
    public int mR;
    /**
     * 存放Message.obj
     */
    public String mM;
    
    
    /**
     * 是否存在错误
     */
    public boolean mIsError = false;
    
    /**
     * <p>[解析此次请求的返回消息,判断返回数据是否正确]
     * @param responseMsg
     * @return
     */
    public boolean parse(String responseMsg) {
        boolean iSuccess = false;
        // Text that StringUtil.isNull rejects is never parsed, so the result stays false.
        if (!StringUtil.isNull(responseMsg)) {
            try {
                JSONTokener jsonTokener = new JSONTokener(responseMsg);
                // A reply whose top level is not a JSON object makes this cast throw, and the
                // catch below turns that into false.
                JSONObject jsonObj = (JSONObject) jsonTokener.nextValue();
                
                /*
                 * 判断请求消息是否有错误，若不是错误消息，则进行下一步解析，若是错误消息未知， 则进行其他整理，流程结束
                 * 1:如果解析完err_code为空,则代表响应消息不是err信息， 则走正常响应消息解析流程
                 * 2:如果解析完err_code不为空，则代表响应消息是err响应消息，流程结束
                 */
                if (jsonObj != null && parseErrorMsg(jsonObj)) {
                    // Only a reply without an error code goes on to the subclass's parser, whose
                    // result becomes the return value.
                    if (StringUtil.isNull(mErrorCode)) {
                        /*
                         * err_code为空，代表本次请求响应后，出现正常响应消息，
                         * 进行正常消息解析，成功后才能进行下一步处理
                         */
                        iSuccess = parseCorrectMsg(responseMsg);
                    } else {
                        /*
                         * err_code不为空，代表本次请求后，出现错误响应消息，
                         * 进行err响应消息解析
                         */
                        mIsError = true;
                        // An error reply still counts as parsed; callers tell it apart through
                        // mIsError being true.
                        iSuccess = true;
                    }
                } else {
                    // 如果返回给是空,则代表响应消息错误，一切解析都将失败
                    mIsError = false;
                }
            } catch (Exception e) {
                // 发生异常则校验失败
                iSuccess = false;
                // Exceptions thrown by parseCorrectMsg land here too, so a subclass failure also
                // gives false with mIsError cleared.
                mIsError = false;
            }
        }
        
        return iSuccess;
    }
    
    /**
     * <p>描述：[响应消息的err信息解析]
     * @param jsonObj
     * @return
     */
    private boolean parseErrorMsg(JSONObject jsonObj) {
        
        boolean bSuccess = true;
        
        try {
            // optString stores an empty string, not null, when a key is missing.
            mErrorCode = jsonObj.optString("error_code");
            mErrorDes = jsonObj.optString("error_des");
        } catch (Exception e) {
            bSuccess = false;
            Logger.w(getClass(), "[响应消息抽象类]：ERROR响应消息解析异常：", e);
        }
        
        return bSuccess;
    }
    
    /**
     * <p>描述：[错误码为401时表示鉴权失败] </p>
     * @return
     */
    public boolean isOauthFailed() {
        
        // Only the exact string "401" matches, and with the literal as receiver a null mErrorCode
        // simply gives false.
        if ("401".equals(mErrorCode)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * <p>描述：[正常响应消息的数据解析] </p>
     * @param msg
     * @return
     */
    public abstract boolean parseCorrectMsg(String msg);
    
}
