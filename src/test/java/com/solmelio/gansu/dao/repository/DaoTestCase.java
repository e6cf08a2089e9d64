/*
 * Shared fixture for DAO tests: each test gets a fresh MockWebServer, a config whose host URL
 * points at it, and helpers to queue bodies and check recorded requests in order.
 */
package com.solmelio.gansu.dao.repository;

import static org.junit.Assert.*;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.http.HttpConfig;
import com.solmelio.gansu.dao.config.AppInfoConfig;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public abstract class DaoTestCase {
    static final String ID = "{\"id\":\"7\"}";
    /**
     * OK wraps ID as data, so assertOk holds both for API answers with success true and for static
     * JSON that is parsed whole into data.
     */
    static final String OK = "{\"success\":true,\"data\":" + ID + "}";
    final MockWebServer server = new MockWebServer();
    HttpConfig config;
    Context context;

    @Before
    public void startServer() throws Exception {
        server.start();
        config = new HttpConfig();
        config.setBaseUrl("https://api.news.example/");
        // Requests built on the base URL's host are redirected to the mock server's scheme, host
        // and port.
        config.setHostUrl(server.url("/").toString());
        AppInfoConfig.getInstance().setConfig(config);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Each body becomes one queued 200 response, served in the order queued, one per request.
     */
    void answer(String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    /**
     * takeRequest blocks until the next recorded request, so calls must follow the order the
     * requests were sent. It returns the body as UTF-8, for example "id=7" for a form POST.
     */
    String taken(String methodAndPath) throws InterruptedException {
        RecordedRequest request = server.takeRequest();
        assertEquals(methodAndPath, request.getMethod() + " " + request.getPath());
        return request.getBody().readUtf8();
    }

    static void assertOk(CommonResponse response) {
        assertTrue(response._success);
        // Gson turns a JSON object parsed as Object into a Map, so the id is read by key and stays
        // the string "7".
        assertEquals("7", ((Map<?, ?>) response.data).get("id"));
    }
}
