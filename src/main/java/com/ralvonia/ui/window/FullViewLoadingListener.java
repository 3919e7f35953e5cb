/*
 * Callback with one no-argument void method, so a lambda can implement it.
 */
package com.ralvonia.ui.window;

/**
 * 整页加载：有网络时回调，在这里发起请求
 */
public interface FullViewLoadingListener {

    void fullViewLoading();
}
