package com.torlevo.five.httpcore.jsonparse;

import com.google.gson.Gson;

/** Reads JSON text into a bean whose field names are the JSON keys (Gson; fills inner classes too). */
public class HttpJsonAdapter {
    private static final HttpJsonAdapter instance = new HttpJsonAdapter();
    private final Gson gson = new Gson();

    public static HttpJsonAdapter getInstance() {
        return instance;
    }

    public <T> T get(String json, Class<T> clazz) throws BizException {
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            throw new BizException("数据解析失败", e);
        }
    }
}
