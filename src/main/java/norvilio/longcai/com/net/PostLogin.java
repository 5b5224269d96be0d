/*
 * Logs a driver in with mobile and password and parses the reply. On success it also saves the
 * returned driverid into the application preferences.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import norvilio.longcai.com.yiliubabalongcaisuyun.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆接口
 */
@HttpInlet("Api/Driver/driverlogin")
public class PostLogin extends WHAsyPost<PostLogin.Info>{

    public String mobile;
    public String password;
    /**
     * name is stored as mobile and pass as password, unchanged.
     */
    public PostLogin(String name, String pass, AsyCallBack listener) {
        super(listener);
        this.mobile=name;
        this.password=pass;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            // Only message "1" reads driverid, once into Info and once for saveUid. If driverid is
            // missing, the first read throws before the save is reached and the result is null.
            if(i.message.equals("1")){
                i.driverId=jo.getString("driverid");
                MyApplication.myPreferences.saveUid(jo.getString("driverid"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message;
        public String driverId;
    }
}
