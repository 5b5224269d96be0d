/*
 * Fetches one page of a driver's orders of a given type from the DingDan path. The parser keeps
 * message, nextpage, ispage and the raw list array, and leaves the items unparsed for the caller.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.DingDan)
public class PostDingDan extends WHAsyPost<PostDingDan.Info> {

	public String driverid = "";

	public String type = "";
	public String page = "";

	public PostDingDan(String driverid, String type, String page, AsyCallBack listener) {
		super(listener);

		this.driverid = driverid;
		this.type = type;
		this.page = page;
	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");
			info.nextpage = obj.getString("nextpage");
			info.ispage = obj.getString("ispage");
			info.jsonArray = obj.getJSONArray("list");
		} catch (JSONException e) {
			e.printStackTrace();
			// If any of the four keys is missing, or list is not an array, the result is null.
			info = null;
		}
		return info;
	}

	public static class Info {
		public JSONArray jsonArray;
		public String message = "";
		/**
		 * The parser does not set this, so it stays empty unless a caller assigns it.
		 */
		public String driverid = "";
		public String ispage = "";
		public String nextpage = "";
	}
}
