/*
 * Default IHttpsSecurty: initClient ignores the context and returns a new DefaultHttpClient with
 * default settings on each call.
 */
package com.evnodor.inner;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 缺省实现
 *
 */
public class HttpSecurtyImpl implements IHttpsSecurty{

	@Override
	public HttpClient initClient(Context context) {
		return new DefaultHttpClient();
	}

}
