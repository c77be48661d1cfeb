package com.evdetix.zfb;

/**
 * 提供合作伙伴配置信息
 */
public class PartnerConfig {
	// 商户支付宝公钥
	public static String RSA_ALIPAY_PUBLIC = "";
 	
	//支付宝插件文件名
 	public static final String 	ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";
}
