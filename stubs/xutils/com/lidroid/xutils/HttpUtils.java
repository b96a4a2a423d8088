// Stand-in for xUtils 2 com.lidroid.xutils.HttpUtils: real HTTP through HttpURLConnection on a
// background thread, callbacks on the main thread, GET answers kept for the configured cache time.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();
    private long cacheExpiry;

    public void configDefaultHttpCacheExpiry(long expiry) {
        cacheExpiry = expiry;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<?> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * This stub returns nothing, unlike xUtils, whose send returns an HttpHandler for cancelling
     * the request.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack callBack) {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                Runnable done;
                try {
                    final String body = execute(method, url, params);
                    done = new Runnable() {
                        public void run() {
                            // The ResponseInfo here holds only the body; in xUtils it also carries
                            // the status code and headers.
                            callBack.onSuccess(new ResponseInfo(body));
                        }
                    };
                } catch (final HttpException e) {
                    done = new Runnable() {
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    };
                }
                MAIN.post(done);
            }
        }).start();
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        return new ResponseStream(execute(method, url, params));
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpRequest request = new HttpRequest(method, url);
        request.setRequestParams(params);
        String address = request.getURI().toASCIIString();
        boolean get = method == HttpRequest.HttpMethod.GET;
        long now = System.currentTimeMillis();
        synchronized (CACHE) {
            Object[] hit = CACHE.get(address);
            if (get && hit != null && (Long) hit[0] > now) {
                return (String) hit[1];
            }
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method.name());
            HttpEntity entity = params == null ? null : params.getEntity();
            if (entity != null) {
                conn.setDoOutput(true);
                if (entity.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                OutputStream out = conn.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code + " " + conn.getResponseMessage(), null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            String body = buf.toString("UTF-8");
            if (get && cacheExpiry > 0) {
                synchronized (CACHE) {
                    CACHE.put(address, new Object[]{now + cacheExpiry, body});
                }
            }
            return body;
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
