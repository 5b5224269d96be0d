/*
 * Loads the data for a driver's home page and parses it into Info. The detail keys are read only
 * when message is not "0".
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页的数据
 */
@HttpInlet("Api/Driver/driver")
public class PostMain extends WHAsyPost<PostMain.Info>{
    public String driverid;

    public PostMain(String driverid,AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            // Any message other than "0" counts as success, so all five keys must then be present.
            // A single missing key throws and the result becomes null. For "0" the detail fields
            // stay null.
            if(!i.message.equals("0")) {
                i.picurl = jo.getString("picurl");
                i.telephone = jo.getString("telephone");
                i.username = jo.getString("username");
                // monthincome and balance are kept as the strings the server sent; they are not
                // parsed into numbers.
                i.monthincome = jo.getString("monthincome");
                i.balance = jo.getString("balance");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message;
        public String picurl;
        public String telephone;
        public String username;
        public String monthincome;
        public String balance;
    }
}
