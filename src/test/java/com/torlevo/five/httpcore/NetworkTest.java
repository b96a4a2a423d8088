/*
 * Sends real requests from both HTTP clients, RequestCenter and AppClient, to an in-process
 * HttpServer. The server listens on a free port, and the app's "server" preference is pointed at
 * it before each test. The handler records the request path, hex-decodes and DES-decrypts the
 * "json" query parameter into json, and answers with whatever answer the test has set. Each test
 * sets answer, fires one request, then polls with await(). await() idles the Robolectric main
 * looper so that callbacks posted there can run. The listener stores the success or failure object
 * for the test to inspect. The last test points the setting at a port nobody listens on, to reach
 * onFailure.
 */
package com.torlevo.five.httpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.Wishwall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** Both client stacks against a local server the setting "server" points them to. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * A new server is built for each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread, hence volatile.
     */
    private volatile String path, json, answer;
    /**
     * Filled by the listener when its callback runs during await().
     */
    private Object success, failure;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; the real one is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            try {
                // The payload is everything after "json=", URL-decoded and then decrypted. A
                // failure is kept as text, so the following JSON parse fails and shows the cause.
                json = q == null ? null : decrypt(URLDecoder.decode(q.substring(q.indexOf("json=") + 5), "UTF-8"));
            } catch (Exception e) {
                json = "undecodable: " + e;
            }
            // The length is sent up front so that the client reads exactly these bytes.
            byte[] b = answer.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            OutputStream out = ex.getResponseBody();
            out.write(b);
            out.close();
        });
        server.start();
        // Set only after start(), once getAddress() reports the chosen port.
        setServer("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void setServer(String address) {
        ZFiveApplication app = ZFiveApplication.getInstance();
        // The same preferences file and key the app's clients read their base address from.
        app.getSharedPreferences(app.zysm_SharedPreferences, 0).edit().putString("server", address).commit();
    }

    private static String decrypt(String hex) throws Exception {
        // Two hex characters make one byte, so "0a1f" becomes {0x0a, 0x1f}.
        byte[] in = new byte[hex.length() / 2];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // The cipher settings and key must match how the client encrypts; otherwise doFinal throws
        // and json records "undecodable".
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF-8"))));
        return new String(c.doFinal(in), "UTF-8");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Ten-second deadline. Each turn runs posted main-looper work and then sleeps briefly
        // while the request finishes on its background thread.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("no callback in time", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private DisposeDataListener listener() {
        // A fresh listener whose callbacks only record their argument, so either field being set
        // ends the wait.
        return new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                success = responseObj;
            }

            @Override
            public void onFailure(Object reasonObj) {
                failure = reasonObj;
            }
        };
    }

    @Test
    public void requestCenterSendsEncryptedJsonAndReadsAnswerEvenWhenResultIsFalse() throws Exception {
        answer = "{\"result\":false,\"msg\":\"暂无\",\"nowTime\":\"2024-05-01 10:00:00\",\"allrowsNum\":3,"
                + "\"dataList\":[{\"id\":5,\"uid\":7,\"isUp\":\"1\",\"upList\":[{\"id\":2,\"headPath\":\"h.png\"}]}]}";
        // A started Activity serves as the request's context.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // uid is sent although upUid is 0
        RequestCenter.newInstance().getMyXyqList(act, 2, 7, 0, listener(), Wishwall.class);
        // Either callback ends the wait, so a failure shows up in the assertions below instead of
        // as a timeout.
        await(() -> success != null || failure != null);

        assertEquals("/YQKJ/reportsCatacory/getXyqList.action", path);
        JSONObject sent = new JSONObject(json);
        assertEquals("getXyqList", sent.getString("serviceid"));
        assertEquals(2, sent.getInt("pageNum"));
        assertTrue(sent.has("version"));
        // Request fields sit in the first object of the dataList array.
        JSONObject data = sent.getJSONArray("dataList").getJSONObject(0);
        assertEquals(7, data.getInt("uid"));
        assertFalse(data.has("upUid"));

        Wishwall wall = (Wishwall) success;
        // "result": false still reaches onSuccess, parsed into a Wishwall.
        assertFalse(wall.isResult());
        assertEquals("暂无", wall.getMsg());
        assertEquals(3, wall.getAllrowsNum());
        Wishwall.WishBean wish = wall.getDataList().get(0);
        assertEquals(7, wish.getUid());
        assertEquals("h.png", wish.getUpList().get(0).getHeadPath());
    }

    @Test
    public void appClientAddPointsSendsEncryptedJsonAndReadsTheAnswer() throws Exception {
        answer = "{\"result\":true,\"msg\":\"ok\"}";
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // AppClient is set up before its first call.
        AppClient.getInstance().init();
        final boolean[] added = {false};
        // The first argument is the callback that marks success; await() waits for it to run.
        AppClient.getInstance().AddPoints(() -> added[0] = true, act, 9, "9_1", 20, "share");
        await(() -> added[0]);

        assertEquals("/app/reportsCatacory/AddPoints.action", path);
        JSONObject sent = new JSONObject(json);
        assertEquals("AddPoints", sent.getString("serviceid"));
        JSONObject data = sent.getJSONArray("dataList").getJSONObject(0);
        assertEquals(9, data.getInt("uid"));
        assertEquals(20, data.getInt("pointsNum"));
    }

    @Test
    public void refusedConnectionReachesOnFailure() throws Exception {
        int port;
        // Binding port 0 and closing the socket leaves a port that was free a moment ago and now
        // has no listener, so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        setServer("http://127.0.0.1:" + port);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        RequestCenter.newInstance().GetMain(act, listener(), Wishwall.class);
        await(() -> success != null || failure != null);
        assertNotNull(failure);
        // The refusal reaches onFailure as the IOException itself.
        assertTrue(failure instanceof IOException);
    }
}
