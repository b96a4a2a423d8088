/*
 * Sends requests asynchronously through one shared OkHttp client with 30-second connect, read and
 * write limits.
 */
package com.torlevo.five.httpcore.okhttp.client;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CommonOkhttpClient {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /** Sends the request in the background; the callback gets the answer. */
    public static Call sendRequest(Request request, Callback callback) {
        Call call = client.newCall(request);
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread; the
        // returned Call lets a caller cancel the request.
        call.enqueue(callback);
        return call;
    }
}
