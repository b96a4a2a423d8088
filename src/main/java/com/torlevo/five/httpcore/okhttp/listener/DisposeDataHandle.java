package com.torlevo.five.httpcore.okhttp.listener;

/** The listener of a request and the bean class its answer is read into. */
public class DisposeDataHandle {
    public DisposeDataListener mListener;
    public Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        mListener = listener;
        mClass = clazz;
    }
}
