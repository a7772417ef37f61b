/*
 * Declares one callback, cancel, with no arguments and no result.
 */
package com.velvitix.leafdairy.listener;

/**
 * 操作监听类
 */
public interface OnProgressListener {
    void cancel();
}
