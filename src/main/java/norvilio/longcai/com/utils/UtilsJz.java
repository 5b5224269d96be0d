/*
 * Checks password fields read from EditText widgets and reports the outcome of a password change
 * through toasts. Nothing is written to preferences here.
 */
package norvilio.longcai.com.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;

public class UtilsJz {
	/**
	 * 判断输入框密码是否合法 return 0 是合法的密码 1不合法 密码不能为空 2不合法 两次输入密码不一样
	 */
	public static int isok(EditText et_passWord, EditText et_PassWordAgain) {

		// Emptiness is tested after trimming, but the equality check below uses the untrimmed
		// text, so "ab" and "ab" followed by a space give 2.
		if (TextUtils.isEmpty(et_passWord.getText().toString().trim())
				|| TextUtils.isEmpty(et_PassWordAgain.getText().toString()
						.trim())) {
			return 1;
		} else {
			if (et_passWord.getText().toString()
					.equals(et_PassWordAgain.getText().toString())) {
				return 0;
			} else {
				return 2;
			}
		}
	}

	public static void xiuGaiMima(EditText jiuMima, EditText xinMiMa, EditText xinMiMagain,Context context) {
		if (!TextUtils.isEmpty(jiuMima.getText().toString().trim())) {
			// The old password must match the stored password exactly, untrimmed, before the new
			// passwords are checked.
			if (MyApplication.myPreferences.readPassword().equals(
					jiuMima.getText().toString())) {
				switch (UtilsJz.isok(xinMiMa, xinMiMagain)) {
				case 0:
					// Success only shows a toast, and the new password is not saved here.
					Toast.makeText(context, "密码修改成功",
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(context, "新密码不能为空",
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(context, "两次输入的密码不一致",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			} else {
				Toast.makeText(context, "输入的旧密码错误",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(context, "旧密码不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

}
