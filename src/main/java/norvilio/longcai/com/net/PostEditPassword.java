/*
 * Sends a driver's password change. The constructor hashes the current and new passwords with
 * UtilMD5.MD5EncodeCount, and parser returns the reply's message or null.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
@HttpInlet("Api/Driver/driverupdatepwd")
public class PostEditPassword extends WHAsyPost<PostEditPassword.Info>{
    public String driverid="";
    public String pwd="";
    public String newpwd="";


    public String action="";

    public PostEditPassword(String driverid, String password,String newpassword,String action, AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        // Hashing happens at construction, so pwd and newpwd hold digests rather than the text
        // passed in.
        this.pwd= UtilMD5.MD5EncodeCount(password,"",2);
        this.newpwd= UtilMD5.MD5EncodeCount(newpassword,"",2);
        this.action=action;
    }


    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            // getString throws when message is absent, and the catch then turns the result into
            // null, so callers must handle a null Info.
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
