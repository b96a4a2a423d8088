package com.torlevo.five.httpcore.jsonparse;

/** JSON text that does not fit the bean it is read into. */
public class BizException extends Exception {

    public BizException(String message, Throwable cause) {
        super(message, cause);
    }
}
