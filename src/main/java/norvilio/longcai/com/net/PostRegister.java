/*
 * Posts a driver registration to the REGISTER path. It sends contact numbers, name, card number,
 * city, cid, license and five picture URLs, all held in public fields that the constructor sets.
 * The parser reads message and driverid into an Info. If either key is missing, the Info comes
 * back partly filled instead of null. skipSecret singles out the picture keys.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.REGISTER)
public class PostRegister extends WHAsyPost<PostRegister.Info> {

	/**
	 * These defaults are overwritten by the constructor, which assigns every field.
	 */
	public String mobile = "1";
	public String username = "";
	public String cardnumber = "";
	public String cityid = "1";
	public String mobile2 = "";
	public String cid = "1";
	public String license = "1";

	public String picurl_id = "";
	public String picurl_driver = "";
	public String picurl_car = "";
	public String picurl_license = "";
	public String picurl_use = "";

	public PostRegister(String mobile, String username, String cardnumber, String cityid, String mobile2, String cid, String license,
			String picurl_id, String picurl_driver, String picurl_car, String picurl_license, String picurl_use,
			AsyCallBack listener) {
		super(listener);

		this.mobile = mobile;
		this.username = username;
		this.cardnumber = cardnumber;
		this.cityid = cityid;
		this.mobile2 = mobile2;
		this.cid = cid;
		this.license = license;

		this.picurl_id = picurl_id;
		this.picurl_driver = picurl_driver;
		this.picurl_car = picurl_car;
		this.picurl_license = picurl_license;
		this.picurl_use = picurl_use;
	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");

			// A reply without driverid leaves id null while message stays set.
			info.id = obj.getString("driverid");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public static class Info {
		public String message;
		public String id;
	}

	/**
	 * Overrides WHAsyPost.skipSecret: returns true for exactly the five picture field names and
	 * false for every other key.
	 */
	@Override
	protected boolean skipSecret(String key) {
		return key.equals("picurl_use") || key.equals("picurl_license") || key.equals("picurl_car") || key.equals("picurl_driver")
				|| key.equals("picurl_id");
	}
}
