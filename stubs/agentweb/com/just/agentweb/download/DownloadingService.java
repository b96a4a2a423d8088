// Stand-in for AgentWeb's com.just.agentweb.download.DownloadingService: a running download, handed to
// the listener while it runs.
package com.just.agentweb.download;

public interface DownloadingService {
}
