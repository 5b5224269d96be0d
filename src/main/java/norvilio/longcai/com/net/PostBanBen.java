/*
 * Posts the app version to the BANBENHAO path and reads message, url and web_b from the reply.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet(Net.BANBENHAO)
public class PostBanBen extends WHAsyPost<PostBanBen.Info> {

	public String version;

	public PostBanBen(String version,AsyCallBack listener){
		super(listener);
		
		this.version = version;
	}

	@Override
	protected Info parser(JSONObject obj) {
		Info info = new Info();
		try {
			info.message = obj.getString("message");
			info.url = obj.getString("url");
			// The value under the key "web_b" is stored in the field web_d.
			info.web_d = obj.getString("web_b");
		} catch (JSONException e) {
			e.printStackTrace();
			// If any one of the three keys is missing, the whole result is null.
			info = null;
		}
		return info;
	}

	public static class Info {
		public String message;
		public String url;
		public String web_d;

	}
}
