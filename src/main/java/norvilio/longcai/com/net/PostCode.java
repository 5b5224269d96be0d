/*
 * Requests a text code for a mobile number, together with an action value, from the CODE path, and
 * returns message and code.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.CODE)
public class PostCode extends WHAsyPost<PostCode.Info> {

	public String mobile;

	public String action;

	public PostCode(String mobile, String action, AsyCallBack listener) {
		super(listener);
		this.mobile = mobile;
		this.action = action;

	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");
			// code is required even when message signals failure, so a reply without code returns
			// null.
			info.code = obj.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	public static class Info {

		public String message;
		public String code;
	}
}
