// Stand-in for AgentWeb's com.just.agentweb.PermissionInterceptor: asked before a page or download
// uses a permission; true stops it.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
