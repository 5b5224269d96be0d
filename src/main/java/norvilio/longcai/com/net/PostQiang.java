/*
 * Requests a driver's order-grab list and returns its message and list, or null if either is
 * missing.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单列表
 */
@HttpInlet("Api/Order/driverfighted")
public class PostQiang extends WHAsyPost<PostQiang.Info>{
    public String driverid="";
    public PostQiang(String driverid,AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.driverid=driverid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            i.message=jo.getString("message");
            // list is required whatever the message says; without it the result is null.
            i.jsonArray=jo.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message="";
        public JSONArray jsonArray;
    }
}
