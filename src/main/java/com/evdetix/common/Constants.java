/*
 * Holds shared request settings: an empty server URL and the UTF-8 HTTP charset.
 */
package com.evdetix.common;

public final class Constants {
    /**
     * 请求时使用的URL
     */
    public static final String SERVER_URL = "";
    
    /**
     * 默认的http请求所使用的编码
     */
    public static final String CHAR_SET = "UTF-8";
}
