/*
 * Reports a driver's position coordinate, passed as a string in point, and returns the reply's
 * message.
 */
package norvilio.longcai.com.net;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改位置坐标
 */
@HttpInlet("Api/Driver/driverpoint")
public class PostIPchange extends WHAsyPost<PostIPchange.Info>{
    public String driverid="";
    public String point="";
    /**
     * The arguments come as point and then driverid, the reverse of the field order above.
     * Swapping them at a call site stores each value in the other field.
     */
    public PostIPchange(String point,String driverid,AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.point=point;
        this.driverid=driverid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        Info i=new Info();
        try {
            // A missing message makes the whole result null.
            i.message=jo.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            i=null;
        }
        return i;
    }
    public static class Info{
        public String message="";
    }
}
