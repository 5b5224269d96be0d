/*
 * Fetches a driver's personal profile and parses it into Info. When message is not "0", the
 * picture url, name, mobile, models, id number and bank number are copied.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看个人信息
 */
@HttpInlet("Api/Driver/driverinfo")
public class PostOwnData extends WHAsyPost<PostOwnData.Info>{
    public String driverid;

    public PostOwnData(String driverid, AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            // Every detail key is required once message is not "0". A single missing one throws
            // and the result is null, so callers never see a partly filled profile.
            if(!i.message.equals("0")){
                i.picurl=jo.getString("picurl");
                i.username=jo.getString("username");
                i.mobile=jo.getString("mobile");
                i.models=jo.getString("models");
                i.idnumber=jo.getString("idnumber");
                i.banknumber=jo.getString("banknumber");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    /**
     * Fields start null, so when message is "0" only message is set.
     */
    public static class Info{
        public String message;
        public String picurl;
        public String username;
        public String mobile;
        public String models;
        public String idnumber;
        public String banknumber;
    }
}
