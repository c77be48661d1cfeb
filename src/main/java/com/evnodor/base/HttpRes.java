package com.evnodor.base;

/**
 * <p>描述：[http请求结果] 状态码、响应内容及是否发生异常</p>
 */
public class HttpRes {
    /**
     * http状态码
     */
    private int statusCode;
    /**
     * 响应内容
     */
    private String content;
    /**
     * 请求过程中是否发生异常
     */
    private boolean exception;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    /**
     * 请求成功：无异常且状态码为2xx
     */
    public boolean isSuccess() {
        return !exception && statusCode >= 200 && statusCode < 300;
    }

    public boolean isException() {
        return exception;
    }

    public String getContent() {
        return content;
    }
}
