package com.evnodor.build;

import android.content.Context;

import com.evnodor.base.AbsRequst;
import com.evnodor.base.HttpRes;
import com.evnodor.conf.Configurations;
import com.evnodor.inner.HttpSecurtyImpl;
import com.evnodor.inner.IHttpsSecurty;
import com.mobile.log.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * <p>描述：[http请求代理] 以json消息体POST到 serverUrl + 请求uri</p>
 */
public final class HttpProxy {

    private static final IHttpsSecurty SECURTY = new HttpSecurtyImpl();

    private HttpProxy() {
    }

    /**
     * 同步发送请求，不抛出异常：失败记录在HttpRes中
     */
    public static HttpRes post(Context ctx, String serverUrl, AbsRequst req) {
        HttpRes httpRes = new HttpRes();
        for (int i = 0; i < Configurations.MAX_RESEND_COUNT; i++) {
            HttpClient client = null;
            HttpPost post = null;
            httpRes = new HttpRes();
            try {
                client = SECURTY.initClient(ctx);
                client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                        Configurations.HTTP_CONN_TIMEOUT);
                client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT,
                        Configurations.HTTP_RECV_TIMEOUT);
                post = new HttpPost(serverUrl + req.getReuqestUri());
                if (req.mIfNoneMatch != null) {
                    post.setHeader("If-None-Match", req.mIfNoneMatch);
                }
                StringEntity entity = new StringEntity(req.getMsgBody(), Configurations.CHAR_SET);
                entity.setContentType("application/json; charset=" + Configurations.CHAR_SET);
                post.setEntity(entity);
                HttpResponse response = client.execute(post);
                httpRes.setStatusCode(response.getStatusLine().getStatusCode());
                if (response.getEntity() != null) {
                    httpRes.setContent(EntityUtils.toString(response.getEntity(), Configurations.CHAR_SET));
                }
                break;
            } catch (Exception e) {
                Logger.w(HttpProxy.class, "请求异常：" + serverUrl, e);
                httpRes.setException(true);
            } finally {
                if (post != null) {
                    post.abort();
                }
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        }
        return httpRes;
    }
}
