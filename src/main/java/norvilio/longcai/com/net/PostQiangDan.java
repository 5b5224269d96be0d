/*
 * Sends a driver's attempt to grab one order, given by orderid, and returns the reply's message.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点抢接口
 */
@HttpInlet("Api/Order/driverfight")
public class PostQiangDan extends WHAsyPost<PostQiangDan.Info>{
    public String driverid;
    public String orderid;
    public PostQiangDan(String driverid, String orderid, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        this.orderid=orderid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            // Only message is parsed, so the caller judges the outcome from its value. A missing
            // message yields null.
            i.message=jo.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message;
    }
}
