/*
 * Collects a request's text parameters and file parts in insertion order, which the request
 * builders then walk through.
 */
package com.torlevo.five.httpcore.okhttp.request;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Text parameters (query or form parts) and file parts of a request. */
public class RequestParams {
    public final Map<String, String> urlParams = new LinkedHashMap<>();
    public final Map<String, File> fileParams = new LinkedHashMap<>();

    /**
     * A repeated key replaces the earlier value but keeps its first position in the LinkedHashMap.
     */
    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    /**
     * Rejects a null, missing or non-regular file when it is added, before any multipart body is
     * built.
     */
    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fileParams.put(key, file);
    }
}
