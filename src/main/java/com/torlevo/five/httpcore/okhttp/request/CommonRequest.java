package com.torlevo.five.httpcore.okhttp.request;

import android.app.Activity;

import com.torlevo.five.httpcore.ConstansJsonUrl;
import com.torlevo.five.util.DesUtil;
import com.torlevo.five.util.FunctionUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CommonRequest {

    /** GET of the url with the params appended to its query. */
    public static Request createGetRequest(String url, RequestParams params) {
        StringBuilder sb = new StringBuilder(ConstansJsonUrl.route(url));
        if (params != null) {
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                char last = sb.charAt(sb.length() - 1);
                sb.append(sb.indexOf("?") < 0 ? "?" : last == '?' || last == '&' ? "" : "&");
                try {
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return new Request.Builder().url(sb.toString()).get().build();
    }

    /**
     * GET of the url with the json, the app's version put into it, DES-encrypted in the query
     * parameter "json" (as AppClient.get sends it); without json the url is fetched as it is.
     */
    public static Request createGetRequest(Activity act, String url, JSONObject json) {
        RequestParams params = new RequestParams();
        if (json != null) {
            try {
                json.put("version", FunctionUtil.getVerCode(act));
                params.put("json", DesUtil.getEncrypt(json.toString(), "DES_KEY_PLACEHOLDER"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return createGetRequest(url, params);
    }

    /** Multipart POST of the text and file params. */
    public static Request createMultiPostRequest(String url, RequestParams params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, java.io.File> e : params.fileParams.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        return new Request.Builder().url(ConstansJsonUrl.route(url)).post(body.build()).build();
    }
}
