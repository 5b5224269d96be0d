/*
 * Posts the driver id to the DINGDANPAI path and maps the whole reply onto DingDanPaiHangBang with
 * Gson.
 */
package norvilio.longcai.com.net;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import norvilio.longcai.com.suyunbean.DingDanPaiHangBang;

import org.json.JSONObject;

@HttpInlet(Net.DINGDANPAI)
public class PostDdph extends WHAsyPost<DingDanPaiHangBang> {

	DingDanPaiHangBang paiHangNetData;
	public String driverid = "";

	public PostDdph(String driverid, AsyCallBack listener) {
		super(listener);

		this.driverid = driverid;
	}

	@Override
	protected DingDanPaiHangBang parser(JSONObject obj) {
		// Prints the raw reply to standard output on every parse.
		System.out.println(obj.toString());
		Gson dingDanPaiHangData = new Gson();
		// The result is also kept in paiHangNetData, which is replaced on each parse.
		paiHangNetData = dingDanPaiHangData.fromJson(obj.toString(), DingDanPaiHangBang.class);
		return paiHangNetData;
	}
}
