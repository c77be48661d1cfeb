package com.yc.ease;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnodor.conf.Configurations;
import com.yc.ease.base.YcApplication;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test against a fresh backend stand-in on a free port, set as the app's server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String ACCOUNT = "13800000001";
    protected static final String PASSWORD = "123456";
    protected static final String PASSWORD_MD5 = "e14fcd72fc01736928c70c08a0328de5";

    protected BackendServer server;

    @Before
    public void startServer() {
        // A new server on port 0 for each test keeps one test's state changes out of the next.
        server = new BackendServer(0);
        Configurations.SERVER_URL = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Server state maps each token to its account; session() adds "token-1" here.
     */
    protected JSONObject tokens() throws Exception {
        return server.state.getJSONObject("tokens");
    }

    /** A session as the start flow leaves it: the redirected server, a token the server knows. */
    protected String session() throws Exception {
        // The token must be known to the server before the app sends it, or its requests are not
        // tied to ACCOUNT.
        tokens().put("token-1", ACCOUNT);
        YcApplication app = YcApplication.mInstance;
        app.setServerUrl(Configurations.SERVER_URL);
        app.mPropertyId = "1001";
        app.mAccessTocken = "token-1";
        return "token-1";
    }

    protected SharedPreferences prefs() {
        // The same preference file the app writes, so tests can seed values like the cart count
        // and read them back.
        return YcApplication.mInstance.getSharedPreferences(YcApplication.mInstance.mSharedPre, Context.MODE_PRIVATE);
    }
}
