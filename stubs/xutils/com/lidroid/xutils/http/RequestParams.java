// Stand-in for xUtils 2 com.lidroid.xutils.http.RequestParams: query parameters and a request body.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> queryParams = new ArrayList<String[]>();
    private HttpEntity bodyEntity;

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getEntity() {
        return bodyEntity;
    }

    /**
     * Pairs come back as two-element String arrays in this stub, unlike xUtils, which returns
     * NameValuePair objects.
     */
    public List<String[]> getQueryStringParams() {
        return queryParams;
    }
}
