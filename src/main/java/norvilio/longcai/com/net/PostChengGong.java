/*
 * Posts a driver id and an order id to the CHENGGONG path and parses the reply into an Info with
 * order details and an address list. Only message "1" yields an Info. Any other message returns
 * null at once, and so does a missing key, so the callback must treat null as failure.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.suyunbean.AddressGuangBoBean;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.CHENGGONG)
public class PostChengGong extends WHAsyPost<PostChengGong.Info> {

	public String driverid;
	public String orderid;

	public PostChengGong(String driverid, String orderid, AsyCallBack listener) {
		super(listener);

		this.driverid = driverid;
		this.orderid = orderid;
	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");
			if(info.message.equals("1")){
				info.orderid = obj.getString("orderid");
				info.usetime = obj.getString("usetime");
				info.percent = obj.getString("percent");
				info.mobile = obj.getString("mobile");
				info.week = obj.getString("week");
				info.time = obj.getString("time"); 
				// Each addresslist entry becomes an AddressGuangBoBean with address, name and
				// point. An empty array gives an empty list, while one entry missing a key drops
				// the whole result.
				for (int j = 0; j < obj.getJSONArray("addresslist").length(); j++) {
					AddressGuangBoBean addressGuangBoBean = new AddressGuangBoBean();
					addressGuangBoBean.setAddress(obj.getJSONArray("addresslist").getJSONObject(j).getString("address"));
					addressGuangBoBean.setName(obj.getJSONArray("addresslist").getJSONObject(j).getString("name"));
					addressGuangBoBean.setPoint(obj.getJSONArray("addresslist").getJSONObject(j).getString("point"));
					info.list.add(addressGuangBoBean);
				}
			}else{
				// Returning here skips the final return, so a non-"1" message never reaches the
				// callback as an Info.
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	public static class Info {
		public String message;
		public String orderid;
		public String mobile;
		public String percent;
		public String time;
		public String usetime;
		public String week;
		public List<AddressGuangBoBean> list = new ArrayList<AddressGuangBoBean>();
	}
}
