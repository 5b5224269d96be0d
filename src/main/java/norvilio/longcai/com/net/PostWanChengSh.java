/*
 * Reports an order as completed for a driver and returns the reply's message. On a JSON error the
 * Info is still returned, with message null.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络
 */
@HttpInlet("Api/Order/driverordercomplete")
public class PostWanChengSh extends WHAsyPost<PostWanChengSh.Info>{


    public String driverid;
    public String orderid;
    public static class Info {
        public String message;
    }

    public PostWanChengSh(String driverid, String orderid, AsyCallBack callback){
        super(callback);
        this.driverid=driverid;
        this.orderid=orderid;
    }
    @Override
    protected Info parser(JSONObject jObj) {

        Info info = new Info();
        try {
            // getString throws if "message" is missing, and the catch below keeps info non-null,
            // so callers should check message for null rather than info.
            info.message=jObj.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

}
