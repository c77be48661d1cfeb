/*
 * Requests the user's area data with the access token and forwards the parsed reply to mHandler as
 * a SUCCESS message. Unlike the other tasks in this package, the message carries the whole
 * response object rather than one of its fields. A private helper runs a standalone Apache
 * HttpClient GET against a fixed address and wraps the status, the body or the failure in an
 * HttpRes.
 */
package com.yc.ease.asyn;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.AbsResponseParse;
import com.evnodor.base.HttpRes;
import com.evnodor.build.HttpProxy;
import com.yc.ease.base.YcApplication;
import com.yc.ease.base.YcAsyncTask;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.request.UserAreaReq;
import com.yc.ease.response.UserAreaRes;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class UserAreaTask extends YcAsyncTask{
	
	public Handler mHandler;

	@Override
	protected void doInBackground() {
		
		UserAreaReq areaReq = new UserAreaReq();
		areaReq.mAccessToken = YcApplication.mInstance.mAccessTocken;
		
		new AbsResponseParse<UserAreaRes>(HttpProxy.post(YcApplication.mInstance.getApplicationContext(),
				YcApplication.mInstance.getServerUrl(), areaReq), StateCodes.ERROR_CODE, mHandler) {
			@Override
			public void doRightLogic(final UserAreaRes absRes) {
				Message msg = this.handler.obtainMessage();
				msg.what = StateCodes.SUCCESS;
				// The receiver gets the full UserAreaRes and must pick out the fields it needs
				// itself.
				msg.obj = absRes;
				msg.sendToTarget();
			}
		}.parseRes(new UserAreaRes());
	}
	
	private HttpRes getUserAreaInfos(UserAreaReq areaReq){
		HttpRes httpRes = new HttpRes();
		//使用apache HTTP客户端实现
		HttpClient httpClient = null;
        HttpGet httpGet = null;

        String url = "http://weather-api.example/weather/?appkey=YOUR_APP_KEY&appsecert=YOUR_APP_SECRET&city=%E6%88%90%E9%83%BD";
        try {
			httpClient = new DefaultHttpClient();

			// Both timeouts are 30000 ms, so a stalled server can block the caller for up to 30 s
			// on connect and again for each read.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
			httpGet = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpGet);//获得响应
		
			// A fresh HttpRes replaces the one made above, so an exception thrown before this line
			// flags the first object and one thrown after it flags this one.
			httpRes = new HttpRes();
			httpRes.setStatusCode(response.getStatusLine().getStatusCode());
			if (response.getEntity() != null) {
				String str = EntityUtils.toString(response.getEntity(), Constants.CHAR_SET);
				httpRes.setContent(str);
			}
        } catch (Exception localException) {
        	httpRes.setException(true);
        }finally{
            // This block runs on success and on failure alike. Aborting the request and shutting
            // down the connection manager release the connection, since each call builds its own
            // client.
            if (httpGet!=null) {
            	httpGet.abort();
            }
            if(httpClient!=null){
            	httpClient.getConnectionManager().shutdown();
            }
        }
		return httpRes;
	}
}
