package com.evnodor.base;

/**
 * <p>描述：[错误信息类]
 */
public class ErrorInfo {
    /**
     * <p>服务器请求错误或数据解析错误
     */
    public static final String SERVER_EXCEPTION = "亲，服务器偷懒了，请稍后重试";
    
    /**
     * <p>网络请求错误
     */
    public static final String NETWORK_EXCEPTION = "网络连接异常，请检查您的网络";
    
    /**
     * <p>未知错误
     */
    public static final String UNKNOWN_ERROR = "未知错误";
    
}
