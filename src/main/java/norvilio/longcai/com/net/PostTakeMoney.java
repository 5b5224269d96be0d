/*
 * Builds a withdrawal request from a driver id, money, payment password and bank id, and parses
 * the reply's message. parser always returns an Info, even when "message" is missing; in that case
 * message is null.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络
 */
@HttpInlet("Api/Driver/driverwithdrawal")
public class PostTakeMoney extends WHAsyPost<PostTakeMoney.Info>{


    public String driverid;
    public String money;
    public String paypwd;
    public String bankid;
    public static class Info {
        public String message;
    }

    public PostTakeMoney(String driverid,String money,String paypwd,String bankid,AsyCallBack callback){
        super(callback);
        this.driverid=driverid;
        this.money=money;
        // The field holds the value returned by UtilMD5.MD5EncodeCount, not the password as passed
        // in, so passing an already transformed value would transform it again.
        this.paypwd= UtilMD5.MD5EncodeCount(paypwd,"",2);
        this.bankid=bankid;
    }
    @Override
    protected Info parser(JSONObject jObj) {

        Info info = new Info();
        try {
            info.message=jObj.getString("message");
        } catch (JSONException e) {
            // The exception is only printed, and info is still returned with message null;
            // PostYiDaoDa returns null in the same case.
            e.printStackTrace();
        }
        return info;
    }

}
