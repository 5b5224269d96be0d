// Small stand-in for afinal's AjaxCallBack (net.tsz.afinal), written for this project: the callbacks the app overrides.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
