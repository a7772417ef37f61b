/*
 * Reports an outcome either as success with a typed result or as fail with a message.
 */
package com.velvitix.leafdairy.listener;

/**
 * 操作结果监听类
 */
public interface OnResultListener<T> {
    void success(T result);

    void fail(String result);
}
