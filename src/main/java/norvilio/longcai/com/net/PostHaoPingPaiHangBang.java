/*
 * Requests the good-rating ranking for a driver and maps the whole reply onto HaoPingPaiHangBang
 * with Gson.
 */
package norvilio.longcai.com.net;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import norvilio.longcai.com.suyunbean.HaoPingPaiHangBang;

import org.json.JSONObject;

/**
 * 好评排行榜
 */
@HttpInlet("Api/Driver/drivergoodtop")
public class PostHaoPingPaiHangBang extends WHAsyPost<HaoPingPaiHangBang>{
    public String driverid="";

    public PostHaoPingPaiHangBang(String driverid, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
    }




    /**
     * Holds the last parsed result; each parser call overwrites it.
     */
    HaoPingPaiHangBang haoPingPaiHangBang;
    @Override
    protected HaoPingPaiHangBang parser(JSONObject jo) {
        // The JSONObject is printed and then serialized back to text so Gson can bind it. Bean
        // fields with no matching key keep their defaults.
        System.out.println(jo.toString());
        Gson gson1 = new Gson();
        haoPingPaiHangBang = gson1.fromJson(jo.toString(),HaoPingPaiHangBang.class);
        return haoPingPaiHangBang;
    }


}
