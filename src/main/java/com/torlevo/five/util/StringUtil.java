/*
 * Derives a thumbnail URL by inserting a "/thumb" path segment before the last path component.
 */
package com.torlevo.five.util;

import android.text.TextUtils;

/**
 * @Description 字符串工具类
 */

public class StringUtil {
    /**
     * 转换图片的url为缩略图的
     *
     * @param url String
     * @return String
     */

    public static String getThumbUrl(String url) {
        StringBuffer mBuffer = new StringBuffer();
        String subNew;
        String subOld;
        // E.g. "a/b/c.jpg" becomes "a/b/thumb/c.jpg"; null, empty or slash-free input is returned
        // unchanged.
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            subNew = url.substring(0, url.lastIndexOf("/"));
            subOld = url.substring(url.lastIndexOf("/"), url.length());
            mBuffer.append(subNew).append("/thumb").append(subOld);
            return mBuffer.toString();
        } else {
            return url;
        }

    }
}
