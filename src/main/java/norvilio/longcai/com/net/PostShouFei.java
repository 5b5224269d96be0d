/*
 * Sends a payment-collection request for one driver and order and reads back only the message
 * field. parser uses optString, so it never throws and always returns an Info.
 */
package norvilio.longcai.com.net;

import android.util.Log;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 收费接口
 *
 */
@HttpInlet(value = "Api/Order/collectingpayment")
public class PostShouFei extends WHAsyPost<PostShouFei.Info>{

    public String driverid = "";
    public String orderid ="";

    public PostShouFei( String driverid,String orderid,AsyCallBack callback) {
        super(callback);
        this.driverid=driverid;
        this.orderid=orderid;
    }

    public static class Info {
        public String message = "";

    }


    @Override
    protected Info parser(JSONObject jObj) {
        Log.e("parser","11111");
        Info info = new Info();

        // optString gives an empty string when "message" is absent, where getString in the sibling
        // classes would throw.
        info.message = jObj.optString("message");
        return info;
    }

}
