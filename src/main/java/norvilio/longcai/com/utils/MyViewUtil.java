/*
 * Shows and hides one shared progress dialog. One start variant also sends an HTTP DELETE through
 * FinalHttp when the dialog is dismissed.
 */
package norvilio.longcai.com.utils;

import android.content.Context;
import android.content.DialogInterface;

import norvilio.longcai.com.myview.CustomProgressDialog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MyViewUtil {
	public CustomProgressDialog progressDialog = null;

	/**
	 * When the dialog is dismissed, whether by cancelling or by stopProgressDialog, the listener
	 * sends a DELETE to str_notice.
	 */
	public void startProgressDialog(Context context, final FinalHttp fh, final String str_notice) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
		// 对话框关闭时发送删除请求
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				fh.delete(str_notice, new AjaxCallBack<String>() {
				});

			}
		});
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes the next start build a fresh dialog with its own cancel
			// setting.
			progressDialog = null;
		}
	}

	public void startProgressDialog(Context context) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

}
