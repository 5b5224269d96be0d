/*
 * Submits a new avatar url for a driver and returns the picurl that the reply carries back.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改头像
 */
@HttpInlet("Api/Driver/driveravatar")
public class PostPic extends WHAsyPost<PostPic.Info>{
    public String driverid="";
    public String picurl="";
    public PostPic(String driverid,String picurl,AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        this.picurl=picurl;
    }

    /**
     * Returns true only for the name "picurl"; every other name, including driverid, gets false.
     * Whatever WHAsyPost does with this flag therefore applies to picurl alone.
     */
    @Override
    protected boolean skipSecret(String name) {
        return name.equals("picurl");
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.mesaage=jo.getString("message");
            // Only a message of "1" reads picurl back. Otherwise picurl stays "", and a missing
            // key makes the result null.
            if(i.mesaage.equals("1")){
                i.picurl=jo.getString("picurl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String picurl="";
        public String mesaage="";
    }
}
