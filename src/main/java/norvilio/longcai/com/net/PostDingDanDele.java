/*
 * Asks the DINGDANDELE path to delete an order for a driver and returns only the message.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.DINGDANDELE)
public class PostDingDanDele extends WHAsyPost<PostDingDanDele.Info> {

	public String orderid;
	public String driverid;

	public PostDingDanDele(String driverid, String orderid, AsyCallBack listener) {
		super(listener);
		this.driverid = driverid;
		this.orderid = orderid;
	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");
		} catch (JSONException e) {
			// If message is missing, the Info is returned with message null rather than null
			// itself.
			e.printStackTrace();
		}
		return info;
	}

	public static class Info {
		public String message;
	}
}
