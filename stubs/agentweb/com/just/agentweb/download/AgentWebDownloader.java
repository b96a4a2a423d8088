// Stand-in for AgentWeb's com.just.agentweb.download.AgentWebDownloader: holds Extra, the options of one
// download that the listener's onStart may change.
package com.just.agentweb.download;

public interface AgentWebDownloader {

    /** Honoured: connect timeout, block (read) time, overall time, auto open. The others are kept
     *  only: this stand-in downloads in one piece, without resuming, notification or network check. */
    class Extra {
        int connectTimeOut = 10000;
        int blockMaxTime = 60000;
        long downloadTimeOut = Long.MAX_VALUE;
        boolean autoOpen;

        public Extra setOpenBreakPointDownload(boolean openBreakPointDownload) {
            return this;
        }

        public Extra setIcon(int icon) {
            return this;
        }

        public Extra setConnectTimeOut(int connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        public Extra setBlockMaxTime(int blockMaxTime) {
            this.blockMaxTime = blockMaxTime;
            return this;
        }

        public Extra setDownloadTimeOut(long downloadTimeOut) {
            this.downloadTimeOut = downloadTimeOut;
            return this;
        }

        public Extra setParallelDownload(boolean parallelDownload) {
            return this;
        }

        public Extra setEnableIndicator(boolean enableIndicator) {
            return this;
        }

        public Extra setAutoOpen(boolean autoOpen) {
            this.autoOpen = autoOpen;
            return this;
        }

        public Extra setForceDownload(boolean forceDownload) {
            return this;
        }
    }
}
