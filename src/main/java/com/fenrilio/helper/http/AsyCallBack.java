/*
 * Callback base with empty defaults, so callers override only the outcome they need.
 */
package com.fenrilio.helper.http;

/**
 * 请求结果回调，在主线程执行
 */
public class AsyCallBack<T> {

	public void onSuccess(String toast, int type, T t) throws Exception {
	}

	public void onFail(String toast, int type) throws Exception {
	}
}
