// Stand-in for xUtils 2 com.lidroid.xutils.exception.HttpException (a failed request).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException() {
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
