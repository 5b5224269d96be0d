/*
 * Parses the reply to a GET on the CAOZUO path into an Info holding the message. When the message
 * is "1", the parser also builds a list of CaoZuoBean from each entry's title, id and picurl. Any
 * other message gives an Info with an empty list.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import norvilio.longcai.com.suyunbean.CaoZuoBean;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.CAOZUO)
public class GetCaoZuo extends WHAsyGet<GetCaoZuo.Info> {

	public GetCaoZuo(AsyCallBack listener) {
		super(listener);
	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");
			if (info.message.equals("1")) {
				// The list array is looked up again on each pass; an empty array leaves info.list
				// empty.
				for (int j = 0; j < obj.getJSONArray("list").length(); j++) {
					CaoZuoBean caoZuoBean = new CaoZuoBean();
					caoZuoBean.setTitle(obj.getJSONArray("list").getJSONObject(j).getString("title"));
					caoZuoBean.setId(obj.getJSONArray("list").getJSONObject(j).getString("id"));
					caoZuoBean.setPicurl(obj.getJSONArray("list").getJSONObject(j).getString("picurl"));
					info.list.add(caoZuoBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key or a list that is not an array discards the partial result, so callers
			// must handle a null Info.
			info = null;
		}
		return info;
	}

	public static class Info {
		public String message = "";
		public List<CaoZuoBean> list = new ArrayList<>();
	}

}
