/*
 * Routes one HTTP result to the UI: every failure becomes a message with wrongCode and fixed or
 * server text, and only a parsed, non-error reply whose mR is not 1 reaches the subclass's
 * doRightLogic. The result and handler are fixed at construction; parseRes then fills the given
 * response through its parse.
 */
package com.evnodor.base;

import android.os.Handler;

/**
 * <p>描述：[response解析类]
 */
public abstract class AbsResponseParse<ResT extends AbsResponse> {
    /**
     * <p>http 请求对象
     */
    protected HttpRes httpRes;
    /**
     * <p>前台响应错误代码
     */
    protected int wrongCode;
    
    /**
     * UI Handler
     */
    protected Handler handler;
    
    /**
     * 构造函数
     * @param res
     * @param wrongCode 失败时，前端显示的错误码
     * @param handler
     */
    public AbsResponseParse(HttpRes res, int wrongCode, Handler handler) {
        this.httpRes = res;
        this.wrongCode = wrongCode;
        this.handler = handler;
    }
    
    public void parseRes(ResT resMsg) {
        
        // 1.解析返回结果
        if (httpRes.isSuccess()) {
            // A parse failure and a server error reply both fall to the SERVER_EXCEPTION branch.
            if (resMsg.parse(httpRes.getContent()) && !resMsg.mIsError) {
                
                // mR of 1 means the server reported failure; its mM text is sent as the tip.
                if (resMsg.mR == 1) {
                    // 2.服务端返回失败 直接返回tip
                    MessageCommUtil.sendMsgToUI(handler, wrongCode,
                            resMsg.mM);
                } else {
                    // 3.正确返回执行相关的操作
                    doRightLogic(resMsg);
                }
            } else {
                MessageCommUtil.sendMsgToUI(handler, wrongCode, ErrorInfo.SERVER_EXCEPTION);
            }
        } else if (httpRes.isException()) {
            // isSuccess is checked first, so a result flagged both ways counts as success.
            MessageCommUtil.sendMsgToUI(handler, wrongCode, ErrorInfo.NETWORK_EXCEPTION);
        } else {
            // Anything neither successful nor exceptional gets the generic unknown-error text.
            MessageCommUtil.sendMsgToUI(handler, wrongCode, ErrorInfo.UNKNOWN_ERROR);
        }
        
    }
    
    public abstract void doRightLogic(ResT resMsg);
}
