/*
 * Receives a request's outcome: the read bean on success, otherwise the failure's cause.
 */
package com.torlevo.five.httpcore.okhttp.listener;

public interface DisposeDataListener {

    void onSuccess(Object responseObj);

    void onFailure(Object reasonObj);
}
