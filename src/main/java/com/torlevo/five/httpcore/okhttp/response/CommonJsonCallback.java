/*
 * Turns an OkHttp answer into a listener call. onResponse checks the status, reads the body and
 * parses it with HttpJsonAdapter into the handle's class. Each outcome goes through deliver to the
 * main thread, as does a connection failure arriving in onFailure.
 */
package com.torlevo.five.httpcore.okhttp.response;

import android.os.Handler;
import android.os.Looper;

import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataHandle;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the answer into the handle's class and gives it to the listener on the main thread,
 * whatever its "result"; a failed connection, an HTTP error or unreadable JSON goes to onFailure.
 */
public class CommonJsonCallback implements Callback {
    /**
     * Bound to the main looper once for all instances; posting through it moves listener calls off
     * OkHttp's thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DisposeDataHandle handle;

    public CommonJsonCallback(DisposeDataHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(false, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // string() reads the whole body into memory; the finally block closes the response
            // whatever happens.
            String body = response.body().string();
            // With mClass null, the listener gets the raw body String, unparsed.
            Object bean = handle.mClass == null ? body : HttpJsonAdapter.getInstance().get(body, handle.mClass);
            // Gson returns null for an empty body, so an empty answer becomes a failure here.
            if (bean == null) {
                throw new IOException("empty answer");
            }
            deliver(true, bean);
        } catch (Exception e) {
            deliver(false, e);
        } finally {
            response.close();
        }
    }

    private void deliver(final boolean ok, final Object obj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    handle.mListener.onSuccess(obj);
                } else {
                    handle.mListener.onFailure(obj);
                }
            }
        });
    }
}
