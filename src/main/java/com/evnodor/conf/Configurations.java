/*
 * Static settings shared across the app: a log switch, the text charset, the server address and
 * HTTP limits. Only SERVER_URL is not final, so code may change it at runtime.
 */
package com.evnodor.conf;

/**
 * 配置信息
 *
 */
public final class Configurations {
	
	
	 /**
     * 是否显示日志
     */
    public static final boolean SHOW_LOG = false;
    
	public static final String CHAR_SET = "UTF-8";
	
	
	/**
	 * 服务器的URL
	 */
	public static String SERVER_URL = "http://203.0.113.10:9080/ECA";
	
	public static final String SERVER_PASSWORD = "";
	/** 
	 * 连接超时时间  单位：毫秒
	 */
	public static final int HTTP_CONN_TIMEOUT = 30*1000;
	/** 
	 * 接收数据超时时间 单位：毫秒
	 */
	public static final int HTTP_RECV_TIMEOUT = 30*1000;
	/**
     * 发送提交最大次数
     */
    public static final int MAX_RESEND_COUNT = 1;

}
