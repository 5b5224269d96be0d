/*
 * Parses the bank card type list from a GET on the CARDTYPE path. With message "1", the title of
 * each list entry becomes a CardLeiXingBean. Other messages give an Info with an empty list.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.suyunbean.CardLeiXingBean;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.CARDTYPE)
public class GetCardType extends WHAsyGet<GetCardType.Info> {

	public GetCardType(AsyCallBack listener) {
		super(listener);
	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");
			if (info.message.equals("1")) {
				for (int j = 0; j < obj.getJSONArray("list").length(); j++) {
					CardLeiXingBean cardLeiXingBean = new CardLeiXingBean();
					cardLeiXingBean.setTitle(obj.getJSONArray("list").getJSONObject(j).getString("title"));
					info.list.add(cardLeiXingBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error, such as an entry with no title, yields null rather than a partly
			// filled Info.
			info = null;
		}
		return info;
	}

	public static class Info {
		public String message = "";
		public List<CardLeiXingBean> list = new ArrayList<CardLeiXingBean>();
	}

}
