// Stand-in for AgentWeb's com.just.agentweb.download.DefaultDownloadImpl: the WebView's download
// listener; fetches the file through HttpURLConnection on a background thread into the app's download
// folder, reports to the listeners and opens the file when asked.
package com.just.agentweb.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.LogUtils;
import com.just.agentweb.PermissionInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultDownloadImpl implements DownloadListener, DownloadingService {
    private final Activity mActivity;
    private final DownloadListenerAdapter mListener;
    private final DownloadListenerAdapter mProgressListener;
    private final PermissionInterceptor mInterceptor;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private DefaultDownloadImpl(Activity activity, DownloadListenerAdapter listener,
                                DownloadListenerAdapter progressListener, PermissionInterceptor interceptor) {
        mActivity = activity;
        mListener = listener;
        mProgressListener = progressListener;
        mInterceptor = interceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListenerAdapter listener,
                                             DownloadListenerAdapter progressListener,
                                             PermissionInterceptor interceptor) {
        return new DefaultDownloadImpl(activity, listener, progressListener, interceptor);
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Only the interceptor is consulted here; unlike AgentWeb, no runtime storage permission
        // is requested. On Android 4.4 and later, none is needed to write into the app's own
        // folder from getExternalFilesDir.
        if (mInterceptor != null && mInterceptor.intercept(url,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        final AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra();
        if (mListener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        final File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                URLUtil.guessFileName(url, contentDisposition, mimetype));
        final String type = mimetype;
        mProgressListener.onBindService(url, this);
        new Thread(new Runnable() {
            public void run() {
                Throwable error = null;
                try {
                    fetch(url, file, extra);
                } catch (IOException e) {
                    error = e;
                }
                final Throwable e = error;
                mMain.post(new Runnable() {
                    public void run() {
                        mProgressListener.onUnbindService(url, DefaultDownloadImpl.this);
                        if (!mListener.onResult(file.getPath(), url, e) && e == null && extra.autoOpen) {
                            open(file, type);
                        }
                    }
                });
            }
        }).start();
    }

    private void fetch(final String url, File file, AgentWebDownloader.Extra extra) throws IOException {
        final long start = System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(extra.connectTimeOut);
        conn.setReadTimeout(extra.blockMaxTime);
        try {
            if (conn.getResponseCode() >= 300) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            final long length = conn.getContentLength();
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] b = new byte[8192];
                long loaded = 0, reported = 0;
                for (int n; (n = in.read(b)) > 0; ) {
                    out.write(b, 0, n);
                    loaded += n;
                    final long used = System.currentTimeMillis() - start;
                    if (used > extra.downloadTimeOut) {
                        throw new IOException("download took longer than " + extra.downloadTimeOut + " ms");
                    }
                    if (used - reported >= 500 || loaded == length) {
                        reported = used;
                        final long done = loaded;
                        mMain.post(new Runnable() {
                            public void run() {
                                mProgressListener.onProgress(url, done, length, used);
                            }
                        });
                    }
                }
            } finally {
                in.close();
                out.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void open(File file, String mimetype) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), mimetype)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            LogUtils.i("DefaultDownloadImpl", "cannot open " + file + ": " + e);
        }
    }
}
