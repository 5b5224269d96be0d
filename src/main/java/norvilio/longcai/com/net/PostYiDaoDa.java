/*
 * Sends an arrival request with a driver id, order id and yzm value, and parses the message from
 * the reply. parser returns null when "message" cannot be read.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * post到达目的地接口
 */
@HttpInlet("Api/Order/orderarrived")
public class PostYiDaoDa extends WHAsyPost<PostYiDaoDa.Info> {
    public String driverid = "";
    public String orderid = "";
    /**
     * Starts as "" like the other fields, so it is null only if the constructor is given null.
     */
    public String yzm ="";

    public PostYiDaoDa(String driverid, String orderid, String yzm, AsyCallBack callback) {
        super(callback);
        this.driverid = driverid;
        this.orderid = orderid;
        this.yzm=yzm;
    }

    public static class Info {
        public String message = "";
    }

    @Override
    protected Info parser(JSONObject jObj) {
        Info info = new Info();

        try {
            info.message = jObj.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null here, rather than an Info with an empty message, when "message" is
            // missing.
            info = null;
        }

        return info;
    }

}
