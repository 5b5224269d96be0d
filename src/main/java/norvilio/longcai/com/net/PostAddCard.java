/*
 * Sends a request to the ADDCARD path to add a bank card for a driver. The driver id, name, card
 * number, bank, mobile and encoded payment password are held in public fields. Only the message is
 * read back.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.ADDCARD)
public class PostAddCard extends WHAsyPost<PostAddCard.Info> {

	public String mobile;

	public String driverid;

	public String name;// 司机名字

	public String bankcard;// 卡号

	public String banktype;// 开户行

	public String paypwd;// md5加密

	public PostAddCard(String driverid, String name, String bankcard, String banktype, String mobile, String paypwd,
			AsyCallBack listener) {
		super(listener);

		this.driverid = driverid;
		this.name = name;
		this.bankcard = bankcard;
		this.banktype = banktype;
		this.mobile = mobile;
		// The raw password goes through UtilMD5.MD5EncodeCount with the arguments shown, so the
		// field holds only the encoded form.
		this.paypwd = UtilMD5.MD5EncodeCount(paypwd, "", 2);

	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");
		} catch (JSONException e) {
			// If message is missing, the Info is still returned, with message null, rather than
			// null itself.
			e.printStackTrace();
		}
		return info;
	}

	public static class Info {

		public String message;
	}
}
