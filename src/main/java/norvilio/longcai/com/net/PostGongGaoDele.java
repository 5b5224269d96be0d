/*
 * Asks to delete one notice, given by id, for a driver and returns the reply's message.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除公告信息
 */
@HttpInlet("Api/Driver/drivernoticedelete")
public class PostGongGaoDele extends WHAsyPost<PostGongGaoDele.Info>{
    public String driverid;
    public String id;
    public PostGongGaoDele(String driverid,String id,AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
        this.id=id;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        // A missing message is only logged here. An Info is still returned, with message left
        // null, so callers must check the field itself rather than the object.
        try {
            i.message=jo.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }
    public static class Info{
        public String message;
    }
}
