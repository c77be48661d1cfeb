package com.evnodor.inner;

import android.content.Context;

import org.apache.http.client.HttpClient;

/**
 * HTTPS认证
 *
 */
public interface IHttpsSecurty {
	
	/**
	 * 重新HttpClien
	 */
	HttpClient initClient(Context context);
}
