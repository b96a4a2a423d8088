// Stand-in for xUtils 2 com.lidroid.xutils.http.client.HttpRequest: method and address with its query.
package com.lidroid.xutils.http.client;

import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

public class HttpRequest {
    /**
     * Only two methods here; xUtils also has PUT, DELETE and more.
     */
    public enum HttpMethod {GET, POST}

    private final String url;
    private RequestParams params;

    public HttpRequest(HttpMethod method, String url) {
        // The method argument is ignored here, unlike xUtils, which keeps it.
        this.url = url;
    }

    public void setRequestParams(RequestParams params) {
        this.params = params;
    }

    /** The address with the query parameters appended, each URL-encoded as UTF-8. */
    public URI getURI() {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.getQueryStringParams().isEmpty()) {
            char last = url.charAt(url.length() - 1);
            if (url.indexOf('?') < 0) {
                sb.append('?');
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            boolean first = true;
            for (String[] p : params.getQueryStringParams()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(encode(p[0])).append('=').append(encode(p[1]));
            }
        }
        return URI.create(sb.toString());
    }

    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
