/*
 * Exercises AsynManager's login task over real HTTP against a one-route JDK HttpServer on a free
 * local port. serve() records the request path and body and answers with a fixed status and body.
 * login() points YcApplication at that server, starts the task and waits for the Handler callback.
 * Each test then checks what was sent and the what code and obj of the delivered Message: success,
 * refusal, a bad body, an HTTP error, or no server at all.
 */
package com.yc.ease.asyn;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Message;

import com.evnodor.base.ErrorInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yc.ease.TestSupport;
import com.yc.ease.base.YcApplication;
import com.yc.ease.request.LoginReq;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** A task started through AsynManager posts its request and its reply reaches the Handler. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    private HttpServer server;
    private String path;
    private String body;
    /**
     * This field must be reset to null before a second login in one test, or waitFor would return
     * at once with the old message.
     */
    private Message received;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String serve(final int status, final String reply) throws Exception {
        // Port 0 lets the OS pick a free port. The returned URL ends in /ECA, the base the task
        // appends yc/login.do to.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            path = exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ECA";
    }

    private Message login(String serverUrl) throws Exception {
        YcApplication.mInstance.setServerUrl(serverUrl);
        LoginReq req = new LoginReq();
        req.mAccount = "13800000001";
        req.mPassword = "e14fcd72fc01736928c70c08a0328de5";
        req.mCommulityNO = "HZSW";
        AsynManager.startLoginTask(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The message is copied because the Looper recycles the original after
                // handleMessage returns.
                received = Message.obtain(msg);
                return true;
            }
        }, req);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return received != null;
            }
        });
        return received;
    }

    @Test
    public void successPostsJsonAndDeliversToken() throws Exception {
        Message msg = login(serve(200, "{\"r\":0,\"t\":\"tok-1\"}"));
        // The request is JSON with short keys: n for the account, p for the password MD5, cn for
        // the community.
        assertEquals("/ECA/yc/login.do", path);
        JSONObject sent = new JSONObject(body);
        assertEquals("13800000001", sent.getString("n"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", sent.getString("p"));
        assertEquals("HZSW", sent.getString("cn"));
        // what 41 means success with the token as obj; 42 means failure, as the tests below show.
        assertEquals(41, msg.what);
        assertEquals("tok-1", msg.obj);
    }

    @Test
    public void serverRefusalDeliversItsMessage() throws Exception {
        Message msg = login(serve(200, "{\"r\":1,\"m\":\"用户名或密码错误\"}"));
        assertEquals(42, msg.what);
        assertEquals("用户名或密码错误", msg.obj);
    }

    @Test
    public void errorCodeAndBadBodyAreServerExceptions() throws Exception {
        // A body with error_code and a body that is a JSON array both map to SERVER_EXCEPTION.
        assertEquals(ErrorInfo.SERVER_EXCEPTION, login(serve(200, "{\"error_code\":\"500\"}")).obj);
        // The first server is stopped and received is cleared, so the second login waits for its
        // own reply.
        stopServer();
        received = null;
        assertEquals(ErrorInfo.SERVER_EXCEPTION, login(serve(200, "[]")).obj);
    }

    @Test
    public void httpFailureIsUnknownError() throws Exception {
        // A 500 status arrives as UNKNOWN_ERROR with the failure code, whatever the body holds.
        Message msg = login(serve(500, "{}"));
        assertEquals(42, msg.what);
        assertEquals(ErrorInfo.UNKNOWN_ERROR, msg.obj);
    }

    @Test
    public void noServerIsNetworkException() throws Exception {
        // Starting and then stopping a server leaves a port with nothing listening, so the
        // connection itself fails. server is set to null so that @After does not stop it again.
        String url = serve(200, "{}");
        stopServer();
        server = null;
        Message msg = login(url);
        assertEquals(42, msg.what);
        assertEquals(ErrorInfo.NETWORK_EXCEPTION, msg.obj);
    }
}
