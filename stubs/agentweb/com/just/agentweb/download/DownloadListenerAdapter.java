// Stand-in for AgentWeb's com.just.agentweb.download.DownloadListenerAdapter: the download callbacks,
// all called on the main thread, each doing nothing unless overridden.
package com.just.agentweb.download;

public class DownloadListenerAdapter {

    /** true: the app handles this address itself and nothing is downloaded. */
    public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype,
                           long contentLength, AgentWebDownloader.Extra extra) {
        return false;
    }

    public void onBindService(String url, DownloadingService downloadingService) {
    }

    public void onUnbindService(String url, DownloadingService downloadingService) {
    }

    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    /** e is null on success; true: the app handled the file and it is not opened. */
    public boolean onResult(String path, String url, Throwable e) {
        return false;
    }
}
