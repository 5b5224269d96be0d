package com.fenrilio.helper.http;

/**
 * 与 AsyPost 相同，参数放在地址后面以 GET 发送
 */
public abstract class AsyGet<T> extends AsyPost<T> {

	public AsyGet(AsyCallBack<T> callBack) {
		super(callBack);
		// Makes execute put the form on the URL instead of writing it as a body.
		get = true;
	}
}
