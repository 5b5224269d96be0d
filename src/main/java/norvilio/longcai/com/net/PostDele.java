/*
 * Posts a driver id and an encoded password to the DELECARD path and returns the reply message.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.DELECARD)
public class PostDele extends WHAsyPost<PostDele.Info> {

	public String driverid;
	public String password;

	public PostDele(String driverid, String password, AsyCallBack listener) {
		super(listener);

		this.driverid = driverid;
		// Encoded with the same UtilMD5 call as the payment password in PostAddCard.
		this.password = UtilMD5.MD5EncodeCount(password, "", 2);

	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");
		} catch (JSONException e) {
			// If message is missing, an Info is still returned, with message null.
			e.printStackTrace();
		}
		return info;
	}

	public static class Info {
		public String message;
	}
}
