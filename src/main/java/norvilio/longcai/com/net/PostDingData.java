/*
 * Posts a driver id and an order id to the QIANGDATA path and reads the order details with the
 * lenient opt getters, so missing keys do not throw. Only message "1" produces an Info; anything
 * else returns null. Address text and points go into two parallel string lists.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Net.QIANGDATA)
public class PostDingData extends WHAsyPost<PostDingData.Info> {

	public String driverid;
	public String orderid;

	public PostDingData(String driverid, String orderid, AsyCallBack listener) {
		super(listener);

		this.driverid = driverid;
		this.orderid = orderid;
	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		// An absent message does not throw; it simply fails the "1" check below.
		info.message = obj.optString("message");
		if (info.message.equals("1")) {
			info.ordertype = obj.optString("ordertype");
			info.usetime = obj.optString("usetime");
			info.week = obj.optString("week");
			info.time = obj.optString("time");
			info.account = obj.optString("account");
			info.reward = obj.optString("reward");
			info.totalmoney = obj.optString("totalmoney");
			info.payttime = obj.optString("payttime");
			info.range = obj.optString("range");
			info.tip = obj.optString("tip");
			info.saycontent = obj.optString("saycontent");
			// addresslist is optional: when it is null the loop is skipped and both lists stay
			// empty.
			JSONArray jsonArray = obj.optJSONArray("addresslist");
			if(jsonArray != null){
				for (int i = 0; i < jsonArray.length(); i++) {
					// The two lists are filled in step, so list.get(i) and listDiZhi.get(i) come
					// from the same entry. An entry that is not an object makes optJSONObject
					// return null, and the chained call then throws a NullPointerException.
					info.list.add(jsonArray.optJSONObject(i).optString("address"));
                info.listDiZhi.add(jsonArray.optJSONObject(i).optString("point"));
				}
			}
		} else {
			return null;
		}
		return info;

	}

	public static class Info {
		public String message = "";
		public String ordertype = "";
		public String usetime = "";
		public String week = "";
		public String time = "";
		public String account = "";
		public String reward = "";
		public String totalmoney = "";
		public String payttime = "";
		public String saycontent = "";
		public String range = "";
		public String tip = "";
		public List<String> list = new ArrayList<String>();
		public List<String> listDiZhi = new ArrayList<String>();

	}
}
